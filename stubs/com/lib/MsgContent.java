// Stand-in for the camera maker's SDK (no registry serves it): the text that comes with an SDK result.
package com.lib;

public class MsgContent {
    public String str;
}
