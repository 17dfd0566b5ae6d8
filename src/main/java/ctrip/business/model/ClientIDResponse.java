/*
 * A cloneable bean holding a client ID string and an isNew flag, tagged as optional protobuf
 * fields 1 and 2. Its constructor sets the inherited realServiceCode.
 */
package ctrip.business.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class ClientIDResponse extends CtripBusinessBean implements Cloneable {

	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
	public String clientID = "";
	@ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.BOOL)
	public boolean isNew = false;

	public ClientIDResponse() {
		realServiceCode = "95000501";
	}

	@Override
	public ClientIDResponse clone() {
		if (ASMUtils.getInterface("5da510f57649676747e5ee578d283393", 1) != null) {
			return (ClientIDResponse) ASMUtils
					.getInterface("5da510f57649676747e5ee578d283393", 1)
					.accessFunc(1, new Object[0], this);
		}
		// If super.clone() throws, the exception is swallowed and null is returned, so callers
		// must handle a null copy.
		ClientIDResponse obj = null;
		try {
			obj = (ClientIDResponse) super.clone();
		} catch (Exception e) {

		}
		return obj;
	}

}
