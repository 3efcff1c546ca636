/*
 * Adds a selection flag to LabelSuper and nests two lookup enums: BoxType, keyed by a string, and
 * LabelGrade, keyed by an int. Each BoxType other than NONE stores the int value of its matching
 * LabelGrade as gradeId. A box string can therefore be turned into a grade by calling getBoxType
 * and then getRuneTypeType on its gradeId.
 */
package com.xys.groupsoc.bean;

public class Label extends LabelSuper {


    /**
     * Defaults to false, and the constructor does not touch it.
     */
    public boolean isSelected;

    /**
     * Sets the inherited value and type; the inherited id stays 0.
     */
    public Label(String value, int type) {
        this.value=value;
        this.type=type;
    }
    public enum BoxType {
        NONE("none", "无", -1),
        Blue("blueBoxCount", "蓝盒", LabelGrade.Blue.value),
        Purple("purpleBoxCount", "紫盒", LabelGrade.Purple.value),
        Red("redBoxCount", "红盒", LabelGrade.Red.value),
        Gold("goldBoxCount", "金盒", LabelGrade.Gold.value);

        public String value;
        public String desc;

        public int gradeId;

        BoxType(String value, String desc, int grade) {
            this.value = value;
            this.desc = desc;
            this.gradeId = grade;
        }

        /**
         * Compares with equals on the constant's string, so a null argument matches nothing and
         * returns NONE. For example "redBoxCount" gives Red with gradeId 3.
         */
        public static BoxType getBoxType(String value) {
            for (BoxType tempBox : BoxType.values()) {
                if (tempBox.value.equals(value)) return tempBox;
            }
            return NONE;
        }
    }

    public enum LabelGrade {
        Blue(1, "蓝盒", "蓝盒会员"),
        Purple(2, "紫盒", "紫盒会员"),
        Red(3, "红盒", "红盒会员"),
        Gold(4, "金盒", "金盒会员");

        public int value;
        public String desc;
        public String subDesc;

        LabelGrade(int value, String desc, String subDesc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Any unmatched int falls back to Blue, so 0, or NONE's gradeId of -1, maps to Blue rather
         * than failing.
         */
        public static LabelGrade getRuneTypeType(int value) {
            for (LabelGrade runeType : LabelGrade.values()) {
                if (runeType.value == value) return runeType;
            }
            return Blue;
        }
    }

}
