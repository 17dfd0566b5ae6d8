/*
 * Serializable, cloneable base model whose clone makes a shallow copy through Object.clone. With
 * no handler, clean does nothing and isValidate returns true; when ASMUtils returns a handler
 * under the class key and the method's index, that handler takes the call and supplies the result.
 */
package ctrip.business;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class ViewModel implements Serializable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        if (ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 3) != null) {
            return ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 3).accessFunc(3, new Object[0], this);
        }
        return (ViewModel) super.clone();
    }


    public void clean() {
        if (ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 1) != null) {
            ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 1).accessFunc(1, new Object[0], this);
        }
    }


    public boolean isValidate() {
        return ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 2) != null ? ((Boolean) ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 2).accessFunc(2, new Object[0], this)).booleanValue() : true;
    }

}
