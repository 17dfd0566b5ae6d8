/*
 * Models a date/time display key as a bit mask of chosen fields plus a string resource id, filled
 * in through the nested Builder. Each builder call ORs in one flag, so the order of calls and any
 * repeats make no difference to the result.
 */
package com.ctrip.ibu.localization.l10n.datetime;

public class DateTimeKeyModel {
    /**
     * Each flag is a distinct power of two, so masks combine without overlap; for example
     * year().month().day() gives 1 | 2 | 4 = 7. These are public and not final, so reassigning one
     * changes every later builder result.
     */
    public static int FLAG_YEAR = 1;
    public static int FLAG_MONTH = 2;
    public static int FLAG_DAY = 4;

    public static int FLAG_HOUR = 8;
    public static int FLAG_MINUTE = 16;
    public static int FLAG_SECOND = 32;

    public static int FLAG_FULL_MONTH = 128;
    public static int FLAG_WEEK = 64;
    public static int FLAG_FULL_WEEK = 256;
    public static int FLAG_FULL_DAY = 512;

    public int flag = 0;
    public int stringResId;

    /**
     * Compares masks only and ignores stringResId; a null argument gives false.
     */
    public boolean flagEqualsWith(DateTimeKeyModel keyModel) {
        return keyModel != null && flag == keyModel.flag;
    }

    public static class Builder {
        private DateTimeKeyModel model = new DateTimeKeyModel();

        public Builder resId(int resId) {
            model.stringResId = resId;
            return this;
        }

        public Builder fullMonth() {
            model.flag |= FLAG_FULL_MONTH;
            return this;
        }

        public Builder fullWeek() {
            model.flag |= FLAG_FULL_WEEK;
            return this;
        }

        public Builder fullDay() {
            model.flag |= FLAG_FULL_DAY;
            return this;
        }

        public Builder year() {
            model.flag |= FLAG_YEAR;
            return this;
        }

        public Builder month() {
            model.flag |= FLAG_MONTH;
            return this;
        }

        public Builder day() {
            model.flag |= FLAG_DAY;
            return this;
        }

        public Builder hour() {
            model.flag |= FLAG_HOUR;
            return this;
        }

        public Builder minute() {
            model.flag |= FLAG_MINUTE;
            return this;
        }

        public Builder second() {
            model.flag |= FLAG_SECOND;
            return this;
        }

        public Builder week() {
            model.flag |= FLAG_WEEK;
            return this;
        }


        /**
         * Hands back the instance the builder holds, not a copy, so builder calls made after build
         * still change the returned model.
         */
        public DateTimeKeyModel build() {
            return model;
        }
    }
}
