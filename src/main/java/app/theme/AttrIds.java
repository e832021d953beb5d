package app.theme;

/**
 * Both arrays hold their values in ascending order; keep that order when adding entries.
 */
public final class AttrIds {
    public static final int[] pairAttrs = {2130968674, 2130968675};
    public static final int[] quadAttrs = {2130968611, 2130968612, 2130968990, 2130968991};
}
