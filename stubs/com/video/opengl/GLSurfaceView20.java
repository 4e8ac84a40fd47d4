// Stand-in for the camera maker's video renderer (no registry serves it): a plain view that the SDK plays into.
package com.video.opengl;

import android.content.Context;
import android.view.View;

public class GLSurfaceView20 extends View {
    public GLSurfaceView20(Context context) {
        super(context);
    }
}
