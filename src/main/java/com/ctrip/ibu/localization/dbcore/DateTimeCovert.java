/*
 * Converts between Joda DateTime entity properties and the Long epoch milliseconds that greenDAO
 * stores, with each direction deferring to an ASMUtils handler when one exists.
 */
package com.ctrip.ibu.localization.dbcore;

import com.hotfix.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

public class DateTimeCovert implements PropertyConverter<DateTime,Long> {

    @Override
    public DateTime convertToEntityProperty(Long databaseValue) {
        if (ASMUtils.getInterface("f9127049908c9c3ea20ad79522ed53e2", 1) != null) {
            return (DateTime) ASMUtils.getInterface("f9127049908c9c3ea20ad79522ed53e2", 1).accessFunc(1, new Object[]{databaseValue}, this);
        } else {
            return new DateTime(databaseValue);
        }
    }

    @Override
    public Long convertToDatabaseValue(DateTime entityProperty) {
        if (ASMUtils.getInterface("f9127049908c9c3ea20ad79522ed53e2", 2) != null) {
            return (Long) ASMUtils.getInterface("f9127049908c9c3ea20ad79522ed53e2", 2).accessFunc(2, new Object[]{entityProperty}, this);
        } else {
            // Only the instant in milliseconds is stored; the DateTime's time zone is not kept.
            return entityProperty.getMillis();
        }
    }
}
