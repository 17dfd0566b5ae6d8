/*
 * One question of a FAQ card: its text, key (relationGuid), id, category and whether it is a
 * leaf (answered directly) or opens more questions.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class AIQModel {

    public String questionStr;

    public String relationGuid;

    public String questionId;

    public String category;

    public boolean isleaf;
}
