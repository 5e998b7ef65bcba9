/*
 * Holds one page of top-video details plus a `NEXT` value kept beside the list. `clone` gives an
 * independent copy, whose list is rebuilt by Java serialization rather than shared.
 */
package com.cyvaza.wt.data.bo.video;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class TopVideoEntity implements Serializable, Cloneable {

    private String NEXT;
    private List<TopVideoDetailEntity> LIST;

    /**
     * `super.clone` copies the fields shallowly, and `LIST` is then replaced by a serialized copy.
     * If `super.clone` fails, the result is null. If the deep copy fails, the clone still shares
     * the original list.
     */
    @Override
    public Object clone() {
        TopVideoEntity stu = null;
        try{
            stu = (TopVideoEntity)super.clone();
            stu.NEXT = this.NEXT;
            // For the copy to succeed, every object reachable from the list must be serializable;
            // otherwise the exception is caught below.
            stu.LIST = deepCopy(this.LIST);
        }catch(Exception e){
            e.printStackTrace();
        }
        return stu;
    }

    // copies the list by serializing and deserializing it
    public List deepCopy(List src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // A null `src` writes and reads back as null, so the copy of a null list is null.
        List dest = (List) in.readObject();
        return dest;
    }

    public List<TopVideoDetailEntity> getLIST() {
        return LIST;
    }

    public String getNEXT() {
        return NEXT;
    }

    public void setLIST(List<TopVideoDetailEntity> LIST) {
        this.LIST = LIST;
    }

    public void setNEXT(String NEXT) {
        this.NEXT = NEXT;
    }
}
