// Stand-in for the camera maker's SDK (no registry serves it): turns a parameter object into the bytes the SDK takes.
package com.basic;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class G {
    /** The object's int fields, in their declared order, little-endian. */
    public static byte[] ObjToBytes(Object obj) {
        ByteBuffer out = ByteBuffer.allocate(4 * obj.getClass().getDeclaredFields().length).order(ByteOrder.LITTLE_ENDIAN);
        try {
            for (Field f : obj.getClass().getDeclaredFields()) {
                if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    out.putInt(f.getInt(obj));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Arrays.copyOf(out.array(), out.position());
    }
}
