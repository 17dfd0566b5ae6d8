/*
 * Marks a static method of a pay bus proxy as the handler of one bus name (uri), e.g.
 * "payment/scanCodePay"; BusUtil finds it by reflection.
 */
package ctrip.android.pay.foundation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusMethod {

    String uri();
}
