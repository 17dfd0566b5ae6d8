package ctrip.business.handle.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Tag, label and type of a field in the protobuf (PB) serialization. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoBufferField {
    enum Label {
        OPTIONAL, REQUIRED, REPEATED
    }

    enum Datatype {
        STRING, BOOL, INT32, INT64, BYTES, DOUBLE, MESSAGE
    }

    Label label() default Label.OPTIONAL;

    int tag();

    Datatype type();
}
