/*
 * Converts objects to and from bytes with standard Java object serialization, so
 * decodeObject(encodeObject(x)) rebuilds an object with the same serialized state.
 */
package com.alrebex.center.tools;

import com.alrebex.rooban.tag.HDRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class HDSerializationUtils {

    /**
     * 把 对象 转换成 byte数组
     * @param obj 对象
     * @return
     *
     * @throws IOException
     */
    public static byte[] encodeObject(Object obj) throws IOException {
        byte[] ret;
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();

        // The check covers only the top-level object. A non-serializable field inside it still
        // fails during writeObject with a NotSerializableException, which is an IOException.
        if (!(obj instanceof Serializable)) {
            throw new HDRuntimeException("Obj must be serializable");
        } else {
            ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
            objectOutput.writeObject(obj);

            ret = byteOutput.toByteArray();
            objectOutput.close();
        }

        return ret;
    }

    /**
     * 把 byte数组 转换成 对象
     * @param byteAry
     * @return
     *
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object decodeObject(byte[] byteAry) throws IOException, ClassNotFoundException {
        Object ret;
        ByteArrayInputStream byteInput = new ByteArrayInputStream(byteAry);
        ObjectInputStream objectInput = new ObjectInputStream(byteInput);

        // The bytes must form a Java serialization stream, or an IOException is thrown.
        // ClassNotFoundException arises when the stored class cannot be loaded here.
        ret = objectInput.readObject();
        objectInput.close();

        return ret;
    }
}
