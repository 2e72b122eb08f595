/*
 * Keeps integer id sets as static int arrays, plus static int constants that each hold a position
 * inside one of those sets; there are no methods, and a position constant only means something as
 * an index into its matching array. The pairing is by name: ATTRS_X_INDEX_n holds n and belongs to
 * ATTRS_X, so ATTRS_X[ATTRS_X_INDEX_n] yields entry n. When several sets start with the same id, a
 * suffix such as _2 or _5 keeps their names apart, and the constants carry the same suffix. All
 * fields are public, static and not final, and all arrays are created once, when the class is
 * initialized. Each field written without an initializer is a position 0 constant, and Java sets
 * it to 0.
 */
package app.resources;

// Attribute id sets, each named after its first attribute id, and the positions of entries within them.
public abstract class ResourceIds {

    /**
     * Position 20 of the 24-entry ATTRS_0101011F, whose valid positions run 0 to 23, so
     * ATTRS_0101011F[20] is 2130969468. Used on the 10-entry ATTRS_0101011F_3, which starts with
     * the same id, this value would throw ArrayIndexOutOfBoundsException, so the suffix must match
     * the array.
     */
    public static int ATTRS_0101011F_INDEX_20 = 20;
    /**
     * ATTRS_7F0400DF holds two ids, so 1 is its last valid position and selects 2130968802; its
     * position 0 is declared further down without an initializer.
     */
    public static int ATTRS_7F0400DF_INDEX_1 = 1;
    /**
     * Selects 16843916, the second entry of the six-entry ATTRS_01010220; constants exist for all
     * six positions, 0 through 5.
     */
    public static int ATTRS_01010220_INDEX_1 = 1;
    /**
     * Belongs to the 35-entry ATTRS_010100B3_4, not to the one-entry ATTRS_010100B3 or to the _2
     * and _3 sets that share its first id; ATTRS_010100B3_4[4] is 2130968693.
     */
    public static int ATTRS_010100B3_4_INDEX_4 = 4;
    /**
     * ATTRS_7F040151 has ten entries and a constant for each of positions 0 to 9; position 6 holds
     * 2130968920.
     */
    public static int ATTRS_7F040151_INDEX_6 = 6;
    /**
     * ATTRS_7F04042C counts up one by one from 2130969644 for its first 22 entries, so position 19
     * holds 2130969663; from position 22 the ids skip, and position 22 holds 2130969667.
     */
    public static int ATTRS_7F04042C_INDEX_19 = 19;
    /**
     * Index into the 72-entry ATTRS_0101000E_5. Positions 0 to 6 hold seven smaller ids, 7 to 17
     * the run 2130968698 to 2130968708, 18 to 23 the run 2130968924 to 2130968929 and 24 onward
     * the run from 2130968996, so position 27 selects 2130968999.
     */
    public static int ATTRS_0101000E_5_INDEX_27 = 27;
    public static int ATTRS_0101011F_INDEX_21 = 21;
    public static int ATTRS_01010220_INDEX_2 = 2;
    /**
     * No initializer, so Java gives this position 0, which selects 16843015 in ATTRS_01010107_2;
     * ATTRS_01010107 begins with the same id but has only four entries, while this suffixed set
     * has eleven.
     */
    public static int ATTRS_01010107_2_INDEX_0;
    public static int ATTRS_010100B3_4_INDEX_5 = 5;
    public static int ATTRS_7F040151_INDEX_7 = 7;
    public static int ATTRS_7F04042C_INDEX_20 = 20;
    public static int ATTRS_0101000E_5_INDEX_28 = 28;
    public static int ATTRS_0101011F_INDEX_23 = 23;
    /**
     * Defaults to 0 like every other INDEX_0 field here; ATTRS_7F0400E0 has three entries,
     * 2130968800, 2130969334 and 2130969553, and its positions 1 and 2 are declared a few lines
     * below.
     */
    public static int ATTRS_7F0400E0_INDEX_0;
    public static int ATTRS_01010220_INDEX_3 = 3;
    public static int ATTRS_01010107_2_INDEX_1 = 1;
    public static int ATTRS_010100B3_4_INDEX_6 = 6;
    public static int ATTRS_7F040151_INDEX_8 = 8;
    public static int ATTRS_7F04042C_INDEX_21 = 21;
    public static int ATTRS_0101000E_5_INDEX_29 = 29;
    public static int ATTRS_7F0400E0_INDEX_1 = 1;
    public static int ATTRS_01010220_INDEX_4 = 4;
    public static int ATTRS_01010107_2_INDEX_2 = 2;
    public static int ATTRS_010100B3_4_INDEX_7 = 7;
    public static int ATTRS_7F040151_INDEX_9 = 9;
    public static int ATTRS_7F04042C_INDEX_22 = 22;
    public static int ATTRS_0101000E_5_INDEX_30 = 30;
    public static int ATTRS_7F0400E0_INDEX_2 = 2;
    public static int ATTRS_01010220_INDEX_5 = 5;
    public static int ATTRS_01010107_2_INDEX_3 = 3;
    public static int ATTRS_010100B3_4_INDEX_8 = 8;
    public static int ATTRS_7F04042C_INDEX_23 = 23;
    public static int ATTRS_0101000E_5_INDEX_31 = 31;
    public static int ATTRS_01010107_2_INDEX_4 = 4;
    public static int ATTRS_010100B3_4_INDEX_9 = 9;
    public static int ATTRS_7F04042C_INDEX_24 = 24;
    public static int ATTRS_0101000E_5_INDEX_32 = 32;
    public static int ATTRS_7F040046_INDEX_0;
    public static int ATTRS_010100D4_2_INDEX_0;
    /**
     * ATTRS_01010107_2 has constants for positions 0 to 4 and 6 to 10; position 6 selects
     * 2130968752, and position 5, which holds 2130968725, has no constant of its own.
     */
    public static int ATTRS_01010107_2_INDEX_6 = 6;
    public static int ATTRS_010100B3_4_INDEX_10 = 10;
    /**
     * ATTRS_0101011F_2 has eight entries, and its constants cover positions 2 to 6 only; position
     * 2 selects its third entry, 16843840.
     */
    public static int ATTRS_0101011F_2_INDEX_2 = 2;
    public static int ATTRS_7F04042C_INDEX_25 = 25;
    public static int ATTRS_0101000E_5_INDEX_33 = 33;
    /**
     * Every position 0 to 21 of the 22-entry ATTRS_7F040046 has a constant whose value equals that
     * position; position 1 selects 2130968656, because the set jumps from 2130968646 straight to
     * 2130968656.
     */
    public static int ATTRS_7F040046_INDEX_1 = 1;
    public static int ATTRS_010100D4_2_INDEX_1 = 1;
    public static int ATTRS_01010107_2_INDEX_7 = 7;
    public static int ATTRS_010100B3_4_INDEX_11 = 11;
    public static int ATTRS_0101011F_2_INDEX_3 = 3;
    public static int ATTRS_7F04042C_INDEX_26 = 26;
    public static int ATTRS_0101000E_5_INDEX_34 = 34;
    public static int ATTRS_7F040046_INDEX_2 = 2;
    /**
     * ATTRS_01010034_3 is the third of eight sets that start with 16842804. This position 0 field
     * defaults to 0, and the set's constants cover positions 0, 1, 3 to 37 and 39 to 41 of its 42
     * entries.
     */
    public static int ATTRS_01010034_3_INDEX_0;
    public static int ATTRS_010100D4_2_INDEX_2 = 2;
    public static int ATTRS_01010107_2_INDEX_8 = 8;
    public static int ATTRS_010100B3_4_INDEX_12 = 12;
    public static int ATTRS_0101011F_2_INDEX_4 = 4;
    public static int ATTRS_0101000E_5_INDEX_35 = 35;
    public static int ATTRS_7F040046_INDEX_3 = 3;
    public static int ATTRS_01010034_3_INDEX_1 = 1;
    public static int ATTRS_010100D4_2_INDEX_3 = 3;
    public static int ATTRS_01010107_2_INDEX_9 = 9;
    public static int ATTRS_010100B3_4_INDEX_13 = 13;
    public static int ATTRS_0101011F_2_INDEX_5 = 5;
    /**
     * ATTRS_01010095 has 16 entries, and its constants cover positions 0 to 10, 12 and 14; this
     * one is position 0, left at Java's default of 0, and selects 16842901.
     */
    public static int ATTRS_01010095_INDEX_0;
    public static int ATTRS_0101000E_5_INDEX_36 = 36;
    public static int ATTRS_7F040046_INDEX_4 = 4;
    public static int ATTRS_01010034_3_INDEX_3 = 3;
    public static int ATTRS_010100D4_2_INDEX_4 = 4;
    public static int ATTRS_01010107_2_INDEX_10 = 10;
    public static int ATTRS_010100B3_4_INDEX_14 = 14;
    public static int ATTRS_0101011F_2_INDEX_6 = 6;
    public static int ATTRS_01010095_INDEX_1 = 1;
    public static int ATTRS_0101000E_5_INDEX_37 = 37;
    public static int ATTRS_7F040046_INDEX_5 = 5;
    public static int ATTRS_01010034_3_INDEX_4 = 4;
    public static int ATTRS_010100D4_2_INDEX_5 = 5;
    public static int ATTRS_010100B3_4_INDEX_15 = 15;
    public static int ATTRS_01010095_INDEX_2 = 2;
    public static int ATTRS_0101000E_5_INDEX_38 = 38;
    public static int ATTRS_7F040046_INDEX_6 = 6;
    public static int ATTRS_01010034_3_INDEX_5 = 5;
    public static int ATTRS_010100D4_2_INDEX_6 = 6;
    public static int ATTRS_010100B3_4_INDEX_16 = 16;
    public static int ATTRS_01010095_INDEX_3 = 3;
    public static int ATTRS_0101000E_5_INDEX_39 = 39;
    public static int ATTRS_7F040046_INDEX_7 = 7;
    public static int ATTRS_01010034_3_INDEX_6 = 6;
    public static int ATTRS_010100D4_2_INDEX_7 = 7;
    public static int ATTRS_010100B3_4_INDEX_17 = 17;
    public static int ATTRS_01010095_INDEX_4 = 4;
    public static int ATTRS_0101000E_5_INDEX_40 = 40;
    public static int ATTRS_7F040046_INDEX_8 = 8;
    public static int ATTRS_01010034_3_INDEX_7 = 7;
    public static int ATTRS_010100D4_2_INDEX_8 = 8;
    /**
     * Position 0 of the two-entry ATTRS_7F040095 selects 2130968725; the same id sits at position
     * 5 of ATTRS_01010107_2, so a position is valid only with the set named in its constant.
     */
    public static int ATTRS_7F040095_INDEX_0;
    public static int ATTRS_010100B3_4_INDEX_18 = 18;
    /**
     * ATTRS_0101011F, ATTRS_0101011F_2 and ATTRS_0101011F_3 all begin with 16843039, so their
     * position 0 constants pick the same id, but later positions differ: position 4 is 2130968677
     * in ATTRS_0101011F and 2130968654 in this _3 set.
     */
    public static int ATTRS_0101011F_3_INDEX_0;
    public static int ATTRS_01010095_INDEX_5 = 5;
    public static int ATTRS_0101000E_5_INDEX_41 = 41;
    public static int ATTRS_7F040046_INDEX_9 = 9;
    public static int ATTRS_01010034_3_INDEX_8 = 8;
    public static int ATTRS_010100D4_2_INDEX_9 = 9;
    public static int ATTRS_7F040095_INDEX_1 = 1;
    public static int ATTRS_010100B3_4_INDEX_19 = 19;
    public static int ATTRS_0101011F_3_INDEX_1 = 1;
    public static int ATTRS_01010095_INDEX_6 = 6;
    public static int ATTRS_0101000E_5_INDEX_42 = 42;
    public static int ATTRS_7F040046_INDEX_10 = 10;
    public static int ATTRS_01010034_3_INDEX_9 = 9;
    public static int ATTRS_010100D4_2_INDEX_10 = 10;
    public static int ATTRS_010100B3_4_INDEX_20 = 20;
    public static int ATTRS_0101011F_3_INDEX_2 = 2;
    public static int ATTRS_01010095_INDEX_7 = 7;
    public static int ATTRS_0101000E_5_INDEX_43 = 43;
    public static int ATTRS_7F040046_INDEX_11 = 11;
    public static int ATTRS_01010034_3_INDEX_10 = 10;
    public static int ATTRS_010100D4_2_INDEX_11 = 11;
    /**
     * Defaults to 0 and picks 2130969555 from ATTRS_7F0403D3; its second entry, 2130969563, is at
     * position 1.
     */
    public static int ATTRS_7F0403D3_INDEX_0;
    public static int ATTRS_010100B3_4_INDEX_21 = 21;
    public static int ATTRS_0101011F_3_INDEX_3 = 3;
    public static int ATTRS_01010095_INDEX_8 = 8;
    public static int ATTRS_0101000E_5_INDEX_44 = 44;
    public static int ATTRS_7F040046_INDEX_12 = 12;
    public static int ATTRS_01010034_3_INDEX_11 = 11;
    public static int ATTRS_010100D4_2_INDEX_12 = 12;
    public static int ATTRS_7F0403D3_INDEX_1 = 1;
    public static int ATTRS_010100B3_4_INDEX_22 = 22;
    public static int ATTRS_0101011F_3_INDEX_4 = 4;
    public static int ATTRS_01010095_INDEX_9 = 9;
    public static int ATTRS_0101000E_5_INDEX_45 = 45;
    public static int ATTRS_7F040046_INDEX_13 = 13;
    public static int ATTRS_01010034_3_INDEX_12 = 12;
    public static int ATTRS_010100D4_2_INDEX_13 = 13;
    public static int ATTRS_010100B3_4_INDEX_23 = 23;
    public static int ATTRS_0101011F_3_INDEX_5 = 5;
    public static int ATTRS_01010095_INDEX_10 = 10;
    public static int ATTRS_0101000E_5_INDEX_46 = 46;
    public static int ATTRS_7F040046_INDEX_14 = 14;
    public static int ATTRS_01010034_3_INDEX_13 = 13;
    /**
     * ATTRS_7F040063 has two entries, while ATTRS_7F040063_2 holds only the first of them; the
     * positions 0 and 1 declared under this name belong to the two-entry set.
     */
    public static int ATTRS_7F040063_INDEX_0;
    public static int ATTRS_010100D4_2_INDEX_14 = 14;
    public static int ATTRS_010100B3_4_INDEX_24 = 24;
    public static int ATTRS_0101011F_3_INDEX_6 = 6;
    /**
     * Position 12 of ATTRS_01010095 selects 2130969086, and position 14 further down selects
     * 2130969677.
     */
    public static int ATTRS_01010095_INDEX_12 = 12;
    public static int ATTRS_0101000E_5_INDEX_47 = 47;
    public static int ATTRS_7F040046_INDEX_15 = 15;
    public static int ATTRS_01010034_3_INDEX_14 = 14;
    public static int ATTRS_7F040063_INDEX_1 = 1;
    public static int ATTRS_010100D4_2_INDEX_15 = 15;
    /**
     * ATTRS_010104B6 has three entries and shares its last two, 16844159 and 2130969277, with
     * ATTRS_01010034_4 at the same positions 1 and 2, so only position 0 differs between the two
     * sets.
     */
    public static int ATTRS_010104B6_INDEX_0;
    public static int ATTRS_010100B3_4_INDEX_25 = 25;
    public static int ATTRS_0101011F_3_INDEX_7 = 7;
    public static int ATTRS_01010095_INDEX_14 = 14;
    public static int ATTRS_0101000E_5_INDEX_48 = 48;
    public static int ATTRS_7F040046_INDEX_16 = 16;
    public static int ATTRS_01010034_3_INDEX_15 = 15;
    public static int ATTRS_010100D4_2_INDEX_16 = 16;
    public static int ATTRS_010104B6_INDEX_1 = 1;
    public static int ATTRS_010100B3_4_INDEX_26 = 26;
    public static int ATTRS_0101011F_3_INDEX_8 = 8;
    public static int ATTRS_0101000E_5_INDEX_49 = 49;
    public static int ATTRS_7F040046_INDEX_17 = 17;
    public static int ATTRS_01010034_3_INDEX_16 = 16;
    /**
     * ATTRS_010100D4_2 has 22 entries, with constants for positions 0 to 16 and 19 to 21; position
     * 19 selects 2130969623.
     */
    public static int ATTRS_010100D4_2_INDEX_19 = 19;
    public static int ATTRS_010104B6_INDEX_2 = 2;
    public static int ATTRS_010100B3_4_INDEX_27 = 27;
    public static int ATTRS_0101011F_3_INDEX_9 = 9;
    /**
     * ATTRS_7F04047F holds a single id, so 0, the Java default left here, is its only valid
     * position.
     */
    public static int ATTRS_7F04047F_INDEX_0;
    public static int ATTRS_0101000E_5_INDEX_50 = 50;
    public static int ATTRS_7F040046_INDEX_18 = 18;
    public static int ATTRS_01010034_3_INDEX_17 = 17;
    /**
     * Position 0 of the one-entry ATTRS_7F040063_2, whose entry 2130968675 is also position 0 of
     * ATTRS_7F040063.
     */
    public static int ATTRS_7F040063_2_INDEX_0;
    public static int ATTRS_010100D4_2_INDEX_20 = 20;
    /**
     * Position 30 of ATTRS_010100B3_4 selects 2130969626; the set's constants cover positions 0 to
     * 27 and 30 to 34 of its 35 positions.
     */
    public static int ATTRS_010100B3_4_INDEX_30 = 30;
    public static int ATTRS_0101000E_5_INDEX_51 = 51;
    public static int ATTRS_7F040046_INDEX_19 = 19;
    public static int ATTRS_01010034_3_INDEX_18 = 18;
    public static int ATTRS_010100D4_2_INDEX_21 = 21;
    public static int ATTRS_01010034_4_INDEX_0;
    public static int ATTRS_010100B3_4_INDEX_31 = 31;
    /**
     * Position 0 of ATTRS_0101000E_5, left at Java's default of 0; the set's constants cover
     * positions 0 to 59 and 62 to 71.
     */
    public static int ATTRS_0101000E_5_INDEX_0;
    public static int ATTRS_0101000E_5_INDEX_52 = 52;
    public static int ATTRS_7F040046_INDEX_20 = 20;
    public static int ATTRS_01010034_3_INDEX_19 = 19;
    public static int ATTRS_01010034_4_INDEX_1 = 1;
    public static int ATTRS_010100B3_4_INDEX_32 = 32;
    public static int ATTRS_0101000E_5_INDEX_1 = 1;
    public static int ATTRS_0101000E_5_INDEX_53 = 53;
    public static int ATTRS_7F040046_INDEX_21 = 21;
    public static int ATTRS_01010034_3_INDEX_20 = 20;
    /**
     * ATTRS_0101000E_2 holds four entries, 16842766, 2130968758, 2130969552 and 2130969585, with
     * one constant for each position from 0 to 3.
     */
    public static int ATTRS_0101000E_2_INDEX_0;
    public static int ATTRS_01010034_4_INDEX_2 = 2;
    public static int ATTRS_010100B3_4_INDEX_33 = 33;
    public static int ATTRS_0101000E_5_INDEX_2 = 2;
    public static int ATTRS_0101000E_5_INDEX_54 = 54;
    public static int ATTRS_01010034_3_INDEX_21 = 21;
    public static int ATTRS_0101000E_2_INDEX_1 = 1;
    public static int ATTRS_010100B3_4_INDEX_34 = 34;
    public static int ATTRS_0101000E_5_INDEX_3 = 3;
    public static int ATTRS_0101000E_5_INDEX_55 = 55;
    public static int ATTRS_01010034_3_INDEX_22 = 22;
    /**
     * Defaults to 0; ATTRS_01010109 has three entries and constants for positions 0 to 2.
     */
    public static int ATTRS_01010109_INDEX_0;
    public static int ATTRS_0101000E_2_INDEX_2 = 2;
    public static int ATTRS_0101000E_5_INDEX_4 = 4;
    public static int ATTRS_0101000E_5_INDEX_56 = 56;
    public static int ATTRS_01010034_3_INDEX_23 = 23;
    public static int ATTRS_01010109_INDEX_1 = 1;
    public static int ATTRS_0101000E_2_INDEX_3 = 3;
    /**
     * ATTRS_7F0402D1 has five entries, with a constant for each position 0 to 4; position 4 is
     * 2130969768.
     */
    public static int ATTRS_7F0402D1_INDEX_0;
    public static int ATTRS_0101000E_5_INDEX_5 = 5;
    public static int ATTRS_0101000E_5_INDEX_57 = 57;
    public static int ATTRS_01010034_3_INDEX_24 = 24;
    public static int ATTRS_01010109_INDEX_2 = 2;
    public static int ATTRS_7F0402D1_INDEX_1 = 1;
    public static int ATTRS_0101000E_5_INDEX_6 = 6;
    public static int ATTRS_0101000E_5_INDEX_58 = 58;
    /**
     * Position 0 of the 24-entry ATTRS_0101011F, defaulted to 0; positions 0 to 21 and 23 have
     * constants, and position 22, which holds 2130969563, does not.
     */
    public static int ATTRS_0101011F_INDEX_0;
    public static int ATTRS_01010034_3_INDEX_25 = 25;
    /**
     * ATTRS_0101020D has ten entries, but its constants start at position 1, which selects
     * 2130968943, and skip position 5; position 0 holds 16843277 and has no constant here.
     */
    public static int ATTRS_0101020D_INDEX_1 = 1;
    public static int ATTRS_7F0402D1_INDEX_2 = 2;
    public static int ATTRS_0101000E_5_INDEX_7 = 7;
    public static int ATTRS_0101000E_5_INDEX_59 = 59;
    public static int ATTRS_0101011F_INDEX_1 = 1;
    public static int ATTRS_01010034_3_INDEX_26 = 26;
    public static int ATTRS_0101020D_INDEX_2 = 2;
    public static int ATTRS_7F0402D1_INDEX_3 = 3;
    /**
     * ATTRS_7F04042C has 27 entries and a constant for every position 0 to 26; this first one is
     * left at Java's default of 0.
     */
    public static int ATTRS_7F04042C_INDEX_0;
    public static int ATTRS_0101000E_5_INDEX_8 = 8;
    /**
     * Position 62 of ATTRS_0101000E_5 selects 2130969604, the first of the consecutive ids
     * 2130969604 to 2130969610 at positions 62 to 68.
     */
    public static int ATTRS_0101000E_5_INDEX_62 = 62;
    public static int ATTRS_0101011F_INDEX_2 = 2;
    public static int ATTRS_01010034_3_INDEX_27 = 27;
    public static int ATTRS_0101020D_INDEX_3 = 3;
    public static int ATTRS_7F0402D1_INDEX_4 = 4;
    public static int ATTRS_7F04042C_INDEX_1 = 1;
    public static int ATTRS_0101000E_5_INDEX_9 = 9;
    public static int ATTRS_0101000E_5_INDEX_63 = 63;
    public static int ATTRS_0101011F_INDEX_3 = 3;
    public static int ATTRS_01010034_3_INDEX_28 = 28;
    public static int ATTRS_0101020D_INDEX_4 = 4;
    /**
     * ATTRS_7F0402F6 holds only 2130969334, which is also position 1 of ATTRS_7F0400E0; each set
     * has its own position constants, and they are not interchangeable.
     */
    public static int ATTRS_7F0402F6_INDEX_0;
    public static int ATTRS_7F04042C_INDEX_2 = 2;
    public static int ATTRS_0101000E_5_INDEX_10 = 10;
    public static int ATTRS_0101000E_5_INDEX_64 = 64;
    public static int ATTRS_0101011F_INDEX_4 = 4;
    public static int ATTRS_01010034_3_INDEX_29 = 29;
    /**
     * Position 6 of ATTRS_0101020D selects 2130969508; positions 7 to 9 follow with 2130969857 to
     * 2130969859.
     */
    public static int ATTRS_0101020D_INDEX_6 = 6;
    public static int ATTRS_7F04042C_INDEX_3 = 3;
    public static int ATTRS_0101000E_5_INDEX_11 = 11;
    public static int ATTRS_0101000E_5_INDEX_65 = 65;
    /**
     * ATTRS_010100D4 has nine entries and is distinct from the 22-entry ATTRS_010100D4_2 and the
     * 3-entry ATTRS_010100D4_3, which start with the same 16842964; its constants cover positions
     * 0 to 8.
     */
    public static int ATTRS_010100D4_INDEX_0;
    public static int ATTRS_0101011F_INDEX_5 = 5;
    public static int ATTRS_01010034_3_INDEX_30 = 30;
    public static int ATTRS_0101020D_INDEX_7 = 7;
    public static int ATTRS_7F04042C_INDEX_4 = 4;
    public static int ATTRS_0101000E_5_INDEX_12 = 12;
    public static int ATTRS_0101000E_5_INDEX_66 = 66;
    public static int ATTRS_010100D4_INDEX_1 = 1;
    public static int ATTRS_0101011F_INDEX_6 = 6;
    public static int ATTRS_01010034_3_INDEX_31 = 31;
    public static int ATTRS_0101020D_INDEX_8 = 8;
    public static int ATTRS_7F04042C_INDEX_5 = 5;
    public static int ATTRS_0101000E_5_INDEX_13 = 13;
    public static int ATTRS_0101000E_5_INDEX_67 = 67;
    public static int ATTRS_010100D4_INDEX_2 = 2;
    public static int ATTRS_0101011F_INDEX_7 = 7;
    public static int ATTRS_01010034_3_INDEX_32 = 32;
    public static int ATTRS_0101020D_INDEX_9 = 9;
    public static int ATTRS_7F04042C_INDEX_6 = 6;
    public static int ATTRS_0101000E_5_INDEX_14 = 14;
    public static int ATTRS_0101000E_5_INDEX_68 = 68;
    public static int ATTRS_010100D4_INDEX_3 = 3;
    public static int ATTRS_0101011F_INDEX_8 = 8;
    public static int ATTRS_01010034_3_INDEX_33 = 33;
    /**
     * ATTRS_7F040241 has one entry, 2130969153, so this defaulted 0 is its only valid position.
     */
    public static int ATTRS_7F040241_INDEX_0;
    public static int ATTRS_7F04042C_INDEX_7 = 7;
    public static int ATTRS_0101000E_5_INDEX_15 = 15;
    public static int ATTRS_0101000E_5_INDEX_69 = 69;
    public static int ATTRS_010100D4_INDEX_4 = 4;
    public static int ATTRS_0101011F_INDEX_9 = 9;
    public static int ATTRS_01010034_3_INDEX_34 = 34;
    /**
     * ATTRS_010101B7 has ten entries, with a constant for each position; its positions 0 to 3 hold
     * the consecutive ids 16843191 to 16843194, which are positions 1 to 4 of ATTRS_010100D4_2.
     */
    public static int ATTRS_010101B7_INDEX_0;
    public static int ATTRS_7F04042C_INDEX_8 = 8;
    public static int ATTRS_0101000E_5_INDEX_16 = 16;
    public static int ATTRS_0101000E_5_INDEX_70 = 70;
    public static int ATTRS_010100D4_INDEX_5 = 5;
    public static int ATTRS_0101011F_INDEX_10 = 10;
    public static int ATTRS_01010034_3_INDEX_35 = 35;
    public static int ATTRS_010101B7_INDEX_1 = 1;
    /**
     * ATTRS_7F04006A has one entry, 2130968682, reached at this defaulted position 0.
     */
    public static int ATTRS_7F04006A_INDEX_0;
    public static int ATTRS_7F04042C_INDEX_9 = 9;
    public static int ATTRS_0101000E_5_INDEX_17 = 17;
    public static int ATTRS_0101000E_5_INDEX_71 = 71;
    public static int ATTRS_010100D4_INDEX_6 = 6;
    public static int ATTRS_0101011F_INDEX_11 = 11;
    public static int ATTRS_01010034_3_INDEX_36 = 36;
    public static int ATTRS_010101B7_INDEX_2 = 2;
    public static int ATTRS_7F04042C_INDEX_10 = 10;
    public static int ATTRS_0101000E_5_INDEX_18 = 18;
    public static int ATTRS_010100D4_INDEX_7 = 7;
    public static int ATTRS_0101011F_INDEX_12 = 12;
    public static int ATTRS_01010034_3_INDEX_37 = 37;
    public static int ATTRS_010101B7_INDEX_3 = 3;
    public static int ATTRS_7F04042C_INDEX_11 = 11;
    public static int ATTRS_0101000E_5_INDEX_19 = 19;
    /**
     * ATTRS_01010034_7 has three entries, 16842804, 2130969004 and 2130969005, covered by the
     * constants for positions 0 to 2.
     */
    public static int ATTRS_01010034_7_INDEX_0;
    public static int ATTRS_010100D4_INDEX_8 = 8;
    public static int ATTRS_0101011F_INDEX_13 = 13;
    /**
     * Position 39 of ATTRS_01010034_3 selects 2130969572; of the two entries just before it,
     * 2130969555 at position 37 has a constant and 2130969563 at position 38 does not.
     */
    public static int ATTRS_01010034_3_INDEX_39 = 39;
    public static int ATTRS_010101B7_INDEX_4 = 4;
    public static int ATTRS_7F04042C_INDEX_12 = 12;
    public static int ATTRS_0101000E_5_INDEX_20 = 20;
    public static int ATTRS_01010034_7_INDEX_1 = 1;
    public static int ATTRS_0101011F_INDEX_14 = 14;
    public static int ATTRS_01010034_3_INDEX_40 = 40;
    public static int ATTRS_010101B7_INDEX_5 = 5;
    /**
     * Position 0 of ATTRS_7F040151 selects 2130968913; the set skips 2130968918, so position 5
     * holds 2130968919.
     */
    public static int ATTRS_7F040151_INDEX_0;
    public static int ATTRS_7F04042C_INDEX_13 = 13;
    public static int ATTRS_0101000E_5_INDEX_21 = 21;
    public static int ATTRS_01010034_7_INDEX_2 = 2;
    public static int ATTRS_0101011F_INDEX_15 = 15;
    public static int ATTRS_01010034_3_INDEX_41 = 41;
    public static int ATTRS_010101B7_INDEX_6 = 6;
    public static int ATTRS_7F040151_INDEX_1 = 1;
    public static int ATTRS_7F04042C_INDEX_14 = 14;
    public static int ATTRS_0101000E_5_INDEX_22 = 22;
    /**
     * ATTRS_7F0402B5 holds the three consecutive ids 2130969269 to 2130969271, with one constant
     * for each position 0 to 2.
     */
    public static int ATTRS_7F0402B5_INDEX_0;
    public static int ATTRS_0101011F_INDEX_16 = 16;
    public static int ATTRS_010101B7_INDEX_7 = 7;
    /**
     * Position 0 of ATTRS_010100B3_4 selects 16842931, which is also the sole entry of
     * ATTRS_010100B3 and position 0 of ATTRS_010100B3_2 and ATTRS_010100B3_3.
     */
    public static int ATTRS_010100B3_4_INDEX_0;
    public static int ATTRS_7F040151_INDEX_2 = 2;
    public static int ATTRS_7F04042C_INDEX_15 = 15;
    public static int ATTRS_0101000E_5_INDEX_23 = 23;
    public static int ATTRS_7F0402B5_INDEX_1 = 1;
    public static int ATTRS_0101011F_INDEX_17 = 17;
    public static int ATTRS_010101B7_INDEX_8 = 8;
    public static int ATTRS_010100B3_4_INDEX_1 = 1;
    public static int ATTRS_7F040151_INDEX_3 = 3;
    public static int ATTRS_7F04042C_INDEX_16 = 16;
    public static int ATTRS_0101000E_5_INDEX_24 = 24;
    public static int ATTRS_7F0402B5_INDEX_2 = 2;
    public static int ATTRS_0101011F_INDEX_18 = 18;
    public static int ATTRS_010101B7_INDEX_9 = 9;
    public static int ATTRS_010100B3_4_INDEX_2 = 2;
    public static int ATTRS_7F040151_INDEX_4 = 4;
    public static int ATTRS_7F04042C_INDEX_17 = 17;
    public static int ATTRS_0101000E_5_INDEX_25 = 25;
    public static int ATTRS_0101011F_INDEX_19 = 19;
    /**
     * Left at 0 and paired with ATTRS_7F0400DF, whose position 0 holds 2130968799; that first id
     * written in hex, 0x7F0400DF, is the suffix in the set's name.
     */
    public static int ATTRS_7F0400DF_INDEX_0;
    /**
     * ATTRS_01010220 starts with 16843296, which is 0x01010220 in hex and matches the set's name;
     * this defaulted 0 selects that id.
     */
    public static int ATTRS_01010220_INDEX_0;
    public static int ATTRS_010100B3_4_INDEX_3 = 3;
    public static int ATTRS_7F040151_INDEX_5 = 5;
    public static int ATTRS_7F04042C_INDEX_18 = 18;
    /**
     * The last position constant: position 26 of ATTRS_0101000E_5 selects 2130968998. Like every
     * field in the class it is public, static and not final, so any assignment to it changes what
     * later reads see.
     */
    public static int ATTRS_0101000E_5_INDEX_26 = 26;

    /**
     * ATTRS_7F040045 has 29 entries and no position constants in this class; ATTRS_7F040045_2
     * begins with the same two ids, 2130968645 and 2130968652, but is a separate six-entry array.
     */
    public static int[] ATTRS_7F040045 = new int[]{2130968645, 2130968652, 2130968653, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968939, 2130968958, 2130968959, 2130968990, 2130969108, 2130969116, 2130969122, 2130969123, 2130969127, 2130969146, 2130969168, 2130969296, 2130969443, 2130969492, 2130969499, 2130969500, 2130969631, 2130969635, 2130969767, 2130969781};
    /**
     * A one-entry set, 16842931; the sets named ATTRS_010100B3_2 to ATTRS_010100B3_4 start with
     * the same id and are longer.
     */
    public static int[] ATTRS_010100B3 = new int[]{16842931};
    public static int[] ATTRS_0101013F = new int[]{16843071};
    /**
     * Zero-length array. EMPTY_ATTRS_2 further down is a different array object with the same
     * empty contents, so comparing the two with == gives false, while Arrays.equals gives true.
     */
    public static int[] EMPTY_ATTRS = new int[0];
    public static int[] ATTRS_7F040045_2 = new int[]{2130968645, 2130968652, 2130968810, 2130969108, 2130969635, 2130969781};
    public static int[] ATTRS_7F0401B9 = new int[]{2130969017, 2130969152};
    public static int[] ATTRS_010100F2 = new int[]{16842994, 2130968718, 2130968721, 2130969284, 2130969285, 2130969439, 2130969575, 2130969583};
    /**
     * Six entries; ATTRS_0101011C_2 lists the same six ids in the same order but is its own array,
     * so writing into one leaves the other unchanged.
     */
    public static int[] ATTRS_0101011C = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] ATTRS_010100D0 = new int[]{16842960, 16843161};
    public static int[] ATTRS_01010199 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries, each with a position constant; the last, 2130969621, sits at position 8.
     */
    public static int[] ATTRS_010100D4 = new int[]{16842964, 16843919, 16844096, 2130968990, 2130969018, 2130969273, 2130969274, 2130969275, 2130969621};
    public static int[] ATTRS_7F04040C = new int[]{2130969612, 2130969613, 2130969617, 2130969618};
    public static int[] ATTRS_7F0402B5 = new int[]{2130969269, 2130969270, 2130969271};
    public static int[] EMPTY_ATTRS_2 = new int[0];
    public static int[] ATTRS_01010119 = new int[]{16843033, 2130969601, 2130969764, 2130969765};
    public static int[] ATTRS_01010142 = new int[]{16843074, 2130969758, 2130969759, 2130969760};
    /**
     * The first of eight sets that begin with 16842804, ATTRS_01010034 through ATTRS_01010034_8;
     * this one has seven entries and no position constants.
     */
    public static int[] ATTRS_01010034 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] ATTRS_01010034_2 = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968971, 2130968972, 2130968973, 2130968974, 2130968976, 2130968977, 2130968978, 2130968979, 2130968994, 2130969050, 2130969086, 2130969095, 2130969194, 2130969277, 2130969677, 2130969732};
    public static int[] ATTRS_01010057 = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968616, 2130968617, 2130968618, 2130968619, 2130968637, 2130968691, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968723, 2130968724, 2130968757, 2130968768, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968855, 2130968857, 2130968879, 2130968910, 2130968955, 2130968956, 2130968957, 2130968961, 2130968966, 2130968983, 2130968984, 2130968987, 2130968988, 2130968989, 2130969122, 2130969140, 2130969280, 2130969281, 2130969282, 2130969283, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969469, 2130969470, 2130969471, 2130969491, 2130969493, 2130969507, 2130969509, 2130969510, 2130969511, 2130969548, 2130969549, 2130969550, 2130969551, 2130969593, 2130969594, 2130969642, 2130969700, 2130969702, 2130969703, 2130969704, 2130969706, 2130969707, 2130969708, 2130969709, 2130969720, 2130969721, 2130969784, 2130969785, 2130969787, 2130969788, 2130969833, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856};
    /**
     * 22 entries, matched by the constants for positions 0 to 21; position 15 selects 2130969124.
     */
    public static int[] ATTRS_7F040046 = new int[]{2130968646, 2130968656, 2130968657, 2130968658, 2130968659, 2130968660, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130969124, 2130969125, 2130969354, 2130969449, 2130969451, 2130969831, 2130969832};
    public static int[] ATTRS_01010139 = new int[]{16843065, 2130969113, 2130969147, 2130969383, 2130969568, 2130969570, 2130969796, 2130969799, 2130969804};
    public static int[] ATTRS_7F040027 = new int[]{2130968615, 2130968654, 2130968990, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969117, 2130969379, 2130969442, 2130969462, 2130969464, 2130969465, 2130969521};
    public static int[] ATTRS_01010140 = new int[]{16843072, 2130968885, 2130969162};
    /**
     * 24 entries; positions 14 to 20 hold the same seven ids, in the same order, as the whole of
     * ATTRS_7F0402D7.
     */
    public static int[] ATTRS_0101011F = new int[]{16843039, 16843040, 16843840, 2130968654, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130968686, 2130969102, 2130969303, 2130969304, 2130969305, 2130969462, 2130969464, 2130969465, 2130969468, 2130969555, 2130969563, 2130969567};
    public static int[] ATTRS_7F04002C = new int[]{2130968620};
    public static int[] ATTRS_7F0403A2 = new int[]{2130969506, 2130969566};
    public static int[] ATTRS_0101013F_2 = new int[]{16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968901, 2130968902, 2130968904, 2130968905, 2130968907};
    public static int[] ATTRS_01010108 = new int[]{16843016, 2130968754, 2130968755, 2130968756};
    /**
     * 42 entries, positions 0 to 41; the ids at positions 37 and 38 are 2130969555 and 2130969563,
     * the same pair that makes up ATTRS_7F0403D3.
     */
    public static int[] ATTRS_01010034_3 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968760, 2130968761, 2130968765, 2130968766, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968784, 2130968785, 2130968786, 2130968788, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130969006, 2130969114, 2130969128, 2130969132, 2130969523, 2130969555, 2130969563, 2130969572, 2130969722, 2130969737};
    public static int[] ATTRS_7F0400B7 = new int[]{2130968759, 2130968780, 2130968781, 2130968782, 2130969552, 2130969584, 2130969585};
    public static int[] ATTRS_7F04023C = new int[]{2130969148, 2130969150, 2130969151};
    public static int[] ATTRS_7F0400DF = new int[]{2130968799, 2130968802};
    public static int[] ATTRS_7F0400E0 = new int[]{2130968800, 2130969334, 2130969553};
    public static int[] ATTRS_7F0400EE = new int[]{2130968814, 2130968815, 2130968816, 2130968908, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969035, 2130969097, 2130969357, 2130969542, 2130969544, 2130969622, 2130969767, 2130969769, 2130969770, 2130969777, 2130969780, 2130969783};
    public static int[] ATTRS_7F040277 = new int[]{2130969207, 2130969208};
    public static int[] ATTRS_010101A5 = new int[]{16843173, 16843551, 16844359, 2130968621, 2130969190};
    public static int[] ATTRS_01010107 = new int[]{16843015, 2130968715, 2130968725, 2130968726};
    /**
     * One of the sets ATTRS_010100C4 to ATTRS_010100C4_6, which all begin with 16842948; _6 holds
     * only that first id, and none of them has a position constant here.
     */
    public static int[] ATTRS_010100C4 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968628, 2130968672, 2130968673, 2130968674, 2130968753, 2130968890, 2130968891, 2130968970, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969104, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969267, 2130969272, 2130969433, 2130969434, 2130969477, 2130969484, 2130969489, 2130969501, 2130969502, 2130969503, 2130969807, 2130969809, 2130969811, 2130969838};
    public static int[] ATTRS_010100C4_2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968672, 2130968673, 2130968674, 2130968753, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968887, 2130968890, 2130968891, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969104, 2130969201, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969267, 2130969268, 2130969272};
    public static int[] ATTRS_7F04013D = new int[]{2130968893, 2130969488};
    public static int[] ATTRS_010100C4_3 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968628, 2130968672, 2130968673, 2130968674, 2130968753, 2130968886, 2130968890, 2130968891, 2130968954, 2130968970, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969104, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969251, 2130969252, 2130969253, 2130969254, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969267, 2130969272, 2130969433, 2130969434, 2130969477, 2130969484, 2130969489, 2130969503, 2130969809, 2130969811};
    public static int[] ATTRS_7F040265 = new int[]{2130969189, 2130969620};
    public static int[] ATTRS_010100B3_2 = new int[]{16842931, 2130969204, 2130969205, 2130969206, 2130969255, 2130969265, 2130969266};
    public static int[] ATTRS_7F04003B = new int[]{2130968635, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130969381};
    public static int[] ATTRS_7F040039 = new int[]{2130968633, 2130968634, 2130968671, 2130968822, 2130968975, 2130969101, 2130969592, 2130969743};
    public static int[] ATTRS_7F04019E = new int[]{2130968990};
    public static int[] ATTRS_7F0400ED = new int[]{2130968813, 2130968990, 2130969028, 2130969029, 2130969114, 2130969572, 2130969576};
    public static int[] ATTRS_7F040063 = new int[]{2130968675, 2130968676};
    /**
     * 17 entries and no position constants; ATTRS_0101000E_2 to ATTRS_0101000E_5 start with the
     * same 16842766 and differ after it, so positions do not carry over between them.
     */
    public static int[] ATTRS_0101000E = new int[]{16842766, 2130968654, 2130968655, 2130968690, 2130968990, 2130969006, 2130969043, 2130969044, 2130969114, 2130969126, 2130969356, 2130969498, 2130969523, 2130969555, 2130969563, 2130969572, 2130969826};
    public static int[] ATTRS_7F040063_2 = new int[]{2130968675};
    public static int[] ATTRS_7F04025B = new int[]{2130969179, 2130969278};
    public static int[] ATTRS_7F0401FF = new int[]{2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093};
    public static int[] ATTRS_01010532 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969085, 2130969094, 2130969095, 2130969096, 2130969816};
    public static int[] ATTRS_01010109 = new int[]{16843017, 16843264, 2130969099};
    public static int[] ATTRS_01010003 = new int[]{16842755, 16842960, 16842961};
    public static int[] ATTRS_01010003_2 = new int[]{16842755, 16842961};
    public static int[] ATTRS_0101019D = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] ATTRS_010101A5_2 = new int[]{16843173, 16844052};
    public static int[] ATTRS_7F04002F = new int[]{2130968623, 2130968687, 2130968709, 2130968909, 2130968930, 2130969141, 2130969142, 2130969143, 2130969144, 2130969460, 2130969537, 2130969538, 2130969539, 2130969840};
    public static int[] ATTRS_7F0402D7 = new int[]{2130969303, 2130969304, 2130969305, 2130969462, 2130969464, 2130969465, 2130969468};
    public static int[] ATTRS_0101031F = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968932, 2130969100, 2130969433, 2130969435, 2130969807, 2130969809, 2130969811};
    public static int[] ATTRS_0101031F_2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968932, 2130969100, 2130969433, 2130969435, 2130969809, 2130969811, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846};
    public static int[] ATTRS_7F040164 = new int[]{2130968932, 2130968970, 2130969100, 2130969187, 2130969435, 2130969477, 2130969479, 2130969480, 2130969481, 2130969482, 2130969586, 2130969809};
    public static int[] ATTRS_0101031F_3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968932, 2130969100, 2130969433, 2130969435, 2130969809, 2130969811, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845};
    public static int[] ATTRS_7F04020C = new int[]{2130969100, 2130969435, 2130969436, 2130969437, 2130969452, 2130969454, 2130969455, 2130969813, 2130969814, 2130969815, 2130969835, 2130969836, 2130969837};
    public static int[] ATTRS_010100C4_4 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968672, 2130968673, 2130968674, 2130968753, 2130968890, 2130968891, 2130969104, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969267, 2130969272, 2130969355, 2130969359, 2130969382, 2130969386};
    public static int[] ATTRS_010100AF = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968959, 2130968964, 2130969377, 2130969571};
    public static int[] ATTRS_010100B3_3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static int[] ATTRS_7F040239 = new int[]{2130969145, 2130969149};
    public static int[] ATTRS_010102AC = new int[]{16843436, 16843437};
    public static int[] ATTRS_7F040047 = new int[]{2130968647, 2130968648, 2130968649, 2130968650};
    public static int[] ATTRS_7F0402DA = new int[]{2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311};
    /**
     * Six entries, ending with the consecutive ids 2130969579 to 2130969582 at positions 2 to 5.
     */
    public static int[] ATTRS_01010220 = new int[]{16843296, 16843916, 2130969579, 2130969580, 2130969581, 2130969582};
    /**
     * 22 entries; positions 17 and 18 hold 2130969555 and 2130969563 and have no constants, while
     * positions 19 to 21 do.
     */
    public static int[] ATTRS_010100D4_2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968918, 2130968990, 2130969127, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969523, 2130969555, 2130969563, 2130969623, 2130969624, 2130969782};
    public static int[] ATTRS_0101000E_2 = new int[]{16842766, 2130968758, 2130969552, 2130969585};
    /**
     * Ten entries; positions 1 to 4 are the consecutive ids 2130968943 to 2130968946, and
     * positions 7 to 9 are 2130969857 to 2130969859.
     */
    public static int[] ATTRS_0101020D = new int[]{16843277, 2130968943, 2130968944, 2130968945, 2130968946, 2130969448, 2130969508, 2130969857, 2130969858, 2130969859};
    public static int[] ATTRS_010101B7 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969160, 2130969172, 2130969173, 2130969180, 2130969181, 2130969185};
    public static int[] ATTRS_010101E5 = new int[]{16843237, 2130968737, 2130968760, 2130968762, 2130968763, 2130968764, 2130968765, 2130969523, 2130969555, 2130969563, 2130969614, 2130969623, 2130969624};
    /**
     * Eleven entries; position 10 holds 2130969828, which is also the only entry of ATTRS_7F0404E4
     * and position 1 of ATTRS_7F040095.
     */
    public static int[] ATTRS_01010107_2 = new int[]{16843015, 2130968715, 2130968717, 2130968719, 2130968720, 2130968725, 2130968752, 2130968767, 2130969007, 2130969014, 2130969828};
    public static int[] ATTRS_7F04040F = new int[]{2130969615, 2130969616};
    public static int[] ATTRS_7F040180 = new int[]{2130968960, 2130968962, 2130968963, 2130968965, 2130969195};
    public static int[] ATTRS_7F040095 = new int[]{2130968725, 2130969828};
    /**
     * Two entries, 2130969555 and 2130969563; the same pair appears, adjacent and in this order,
     * at positions 21 and 22 of ATTRS_0101011F and at positions 60 and 61 of ATTRS_0101000E_5.
     */
    public static int[] ATTRS_7F0403D3 = new int[]{2130969555, 2130969563};
    public static int[] ATTRS_7F040492 = new int[]{2130969746, 2130969747, 2130969748, 2130969800, 2130969801, 2130969802};
    public static int[] ATTRS_010104B6 = new int[]{16843958, 16844159, 2130969277};
    public static int[] ATTRS_01010034_4 = new int[]{16842804, 16844159, 2130969277};
    public static int[] ATTRS_7F0400E1 = new int[]{2130968801, 2130969188};
    public static int[] ATTRS_7F0402D1 = new int[]{2130969297, 2130969299, 2130969442, 2130969632, 2130969768};
    public static int[] ATTRS_0101000E_3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] ATTRS_01010002 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968622, 2130968894, 2130969133, 2130969134, 2130969450, 2130969569, 2130969790};
    public static int[] ATTRS_010100AE = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969497, 2130969625};
    public static int[] ATTRS_7F04032B = new int[]{2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392};
    public static int[] ATTRS_7F040031 = new int[]{2130968625, 2130968628, 2130968970, 2130969432, 2130969434, 2130969477, 2130969501, 2130969502, 2130969503, 2130969809};
    public static int[] ATTRS_7F04036D = new int[]{2130969453, 2130969456};
    public static int[] ATTRS_7F040037 = new int[]{2130968631, 2130968931, 2130969201, 2130969393, 2130969433, 2130969573};
    public static int[] ATTRS_7F040173 = new int[]{2130968947, 2130969202};
    public static int[] ATTRS_7F04044A = new int[]{2130969674, 2130969675, 2130969676};
    public static int[] ATTRS_01010155 = new int[]{16843093, 16843097, 16843173, 2130969302, 2130969555};
    public static int[] ATTRS_7F04004E = new int[]{2130968654, 2130968990, 2130969158, 2130969159, 2130969164, 2130969165, 2130969169, 2130969170, 2130969171, 2130969183, 2130969184, 2130969185, 2130969193, 2130969378};
    public static int[] ATTRS_7F040213 = new int[]{2130969107, 2130969167, 2130969380, 2130969462, 2130969468};
    /**
     * 35 entries, positions 0 to 34; positions 30 to 33 hold the consecutive ids 2130969626 to
     * 2130969629.
     */
    public static int[] ATTRS_010100B3_4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968693, 2130968962, 2130968963, 2130968981, 2130968990, 2130969107, 2130969159, 2130969161, 2130969163, 2130969164, 2130969165, 2130969166, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969182, 2130969185, 2130969186, 2130969378, 2130969555, 2130969563, 2130969626, 2130969627, 2130969628, 2130969629, 2130969791};
    public static int[] ATTRS_7F0400DE = new int[]{2130968798, 2130969673};
    public static int[] ATTRS_7F04003C = new int[]{2130968636, 2130968967, 2130968968, 2130968969, 2130969276, 2130969351, 2130969358, 2130969438, 2130969446, 2130969458, 2130969536, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969792, 2130969793, 2130969794};
    public static int[] ATTRS_01010176 = new int[]{16843126, 16843465, 2130969459};
    public static int[] ATTRS_7F04040B = new int[]{2130969611};
    public static int[] ATTRS_010100DC = new int[]{16842972, 16843551, 2130969243, 2130969433, 2130969838};
    public static int[] ATTRS_7F0402F6 = new int[]{2130969334};
    public static int[] ATTRS_7F040328 = new int[]{2130969384, 2130969830};
    public static int[] ATTRS_7F040375 = new int[]{2130969461, 2130969467};
    public static int[] ATTRS_010100C4_5 = new int[]{16842948, 16842987, 16842993, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969203, 2130969522, 2130969591, 2130969602};
    public static int[] ATTRS_7F040241 = new int[]{2130969153};
    public static int[] ATTRS_7F04006A = new int[]{2130968682};
    public static int[] ATTRS_01010034_5 = new int[]{16842804, 16843087, 16843088, 2130968948, 2130968950, 2130968990, 2130969098, 2130969115, 2130969442, 2130969623, 2130969624, 2130969766};
    public static int[] ATTRS_01010034_6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968626, 2130968627, 2130968638, 2130968803, 2130968884, 2130968949, 2130969103, 2130969107, 2130969115, 2130969135, 2130969200, 2130969504, 2130969505, 2130969545, 2130969546, 2130969547, 2130969630, 2130969639, 2130969827, 2130969839};
    public static int[] ATTRS_7F040151 = new int[]{2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923};
    public static int[] ATTRS_7F040145 = new int[]{2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130969555, 2130969563, 2130969623, 2130969624};
    /**
     * Eight entries whose first five equal the first five of ATTRS_0101011F, so positions 0 to 4
     * pick the same ids in both; position 5 is 2130968912 here and 2130968678 there.
     */
    public static int[] ATTRS_0101011F_2 = new int[]{16843039, 16843040, 16843840, 2130968654, 2130968677, 2130968912, 2130969555, 2130969563};
    public static int[] ATTRS_0101000E_4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969105, 2130969106, 2130969191, 2130969192, 2130969385, 2130969744, 2130969745, 2130969749, 2130969750, 2130969751, 2130969755, 2130969756, 2130969757, 2130969761, 2130969762, 2130969763, 2130969796, 2130969797, 2130969798, 2130969803};
    public static int[] ATTRS_7F0403F4 = new int[]{2130969588, 2130969589, 2130969590};
    /**
     * Ten entries, with constants for all ten positions; its last two are again 2130969555 and
     * 2130969563.
     */
    public static int[] ATTRS_0101011F_3 = new int[]{16843039, 2130968612, 2130968629, 2130968651, 2130968654, 2130968655, 2130968990, 2130969352, 2130969555, 2130969563};
    public static int[] ATTRS_010100B2 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969492};
    public static int[] ATTRS_010100D0_2 = new int[]{16842960, 2130968892};
    public static int[] ATTRS_0101011C_2 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] ATTRS_01010199_2 = new int[]{16843161};
    public static int[] ATTRS_7F040177 = new int[]{2130968951};
    public static int[] ATTRS_01010124 = new int[]{16843044, 16843045, 16843074, 2130969574, 2130969595, 2130969640, 2130969641, 2130969643, 2130969752, 2130969753, 2130969754, 2130969795, 2130969805, 2130969806};
    public static int[] ATTRS_7F0404E4 = new int[]{2130969828};
    public static int[] ATTRS_01010002_2 = new int[]{16842754, 16842994, 16843087};
    /**
     * 27 entries; the constants for positions 0 to 26 each hold their own position.
     */
    public static int[] ATTRS_7F04042C = new int[]{2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969667, 2130969668, 2130969670, 2130969671, 2130969672};
    /**
     * 16 entries; position 11 is 16844165 and position 13 is 2130969095, and neither has a
     * constant.
     */
    public static int[] ATTRS_01010095 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969086, 2130969095, 2130969677, 2130969732};
    public static int[] ATTRS_7F04047F = new int[]{2130969727};
    /**
     * 72 entries, the most of any set that has position constants here; reading position 72 or
     * beyond throws ArrayIndexOutOfBoundsException.
     */
    public static int[] ATTRS_0101000E_5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969015, 2130969016, 2130969019, 2130969109, 2130969110, 2130969111, 2130969112, 2130969118, 2130969119, 2130969120, 2130969121, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969485, 2130969486, 2130969487, 2130969494, 2130969495, 2130969496, 2130969555, 2130969563, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969636, 2130969637, 2130969638};
    public static int[] ATTRS_01010034_7 = new int[]{16842804, 2130969004, 2130969005};
    public static int[] ATTRS_010100AF_2 = new int[]{16842927, 16843072, 2130968716, 2130968811, 2130968812, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130969296, 2130969298, 2130969353, 2130969378, 2130969440, 2130969441, 2130969492, 2130969631, 2130969633, 2130969634, 2130969767, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969778, 2130969779};
    /**
     * The eighth set beginning with 16842804, with eight entries and no position constants.
     */
    public static int[] ATTRS_01010034_8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968654};
    public static int[] ATTRS_01010320 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969807};
    public static int[] ATTRS_010100D0_3 = new int[]{16842960, 2130968644, 2130968888, 2130968889, 2130968985, 2130969202, 2130969430, 2130969477, 2130969603, 2130969808, 2130969810};
    public static int[] ATTRS_7F04013C = new int[]{2130968892, 2130969517, 2130969518, 2130969519, 2130969520};
    public static int[] ATTRS_01010000 = new int[]{16842752, 16842970, 2130969463, 2130969466, 2130969742};
    public static int[] ATTRS_010100D4_3 = new int[]{16842964, 2130968654, 2130968655};
    /**
     * One entry, 16842948, the first id shared by all the ATTRS_010100C4 sets; with a length of 1,
     * 0 is its only valid index.
     */
    public static int[] ATTRS_010100C4_6 = new int[]{16842948};
    /**
     * Three entries; ATTRS_010100D0 through ATTRS_010100D0_4 all begin with 16842960, and none of
     * them has position constants here.
     */
    public static int[] ATTRS_010100D0_4 = new int[]{16842960, 16842994, 16842995};
}
