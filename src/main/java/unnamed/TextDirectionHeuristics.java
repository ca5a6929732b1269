/*
 * Decides whether a span of text reads right to left. Heuristics reduce characters to direction
 * classes using Character.getDirectionality: 0 for right to left, 1 for left to right and 2 for
 * neither. isRtlText checks the range, then asks its TextHeuristic. When there is no heuristic, or
 * the result is 2, it falls back to isRtlDefault. The public constants pair either no heuristic or
 * first-strong detection with a fixed default, while LocaleHeuristic takes its default from the
 * current locale.
 */
package unnamed;

import java.util.Locale;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR = new ConstantDirectionHeuristic((TextHeuristic) null, false);
    public static final TextDirectionHeuristic RTL = new ConstantDirectionHeuristic((TextHeuristic) null, true);
    public static final TextDirectionHeuristic FIRST_STRONG_LTR = new ConstantDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final TextDirectionHeuristic FIRST_STRONG_RTL = new ConstantDirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);

    static {
        // Initializes heuristics that are not kept in fields.
        new ConstantDirectionHeuristic(AnyStrongHeuristic.RTL_INSTANCE, false);
        // Reading this field forces LocaleHeuristic to be initialized.
        LocaleHeuristic locale = LocaleHeuristic.INSTANCE;
    }

    /**
     * LEFT_TO_RIGHT (0) gives 1, RIGHT_TO_LEFT (1) and RIGHT_TO_LEFT_ARABIC (2) give 0, and every
     * other code gives 2.
     */
    public static int toDirectionClass(int byDirectionality) {
        switch (byDirectionality) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Also counts explicit embedding and override marks as strong: LRE and LRO (14, 15) give 1,
     * and RLE and RLO (16, 17) give 0.
     */
    public static int toDirectionClassWithEmbeddings(int byDirectionality) {
        switch (byDirectionality) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 0;
            case 14:
            case 15:
                return 1;
            case 16:
            case 17:
                return 0;
            default:
                return 2;
        }
    }

    public static class FirstStrongHeuristic implements TextHeuristic {
        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override
        public int determineDirection(CharSequence text, int start, int length) {
            int dir = 2;
            int cp = start + length;
            // Stops at the first character whose class is not 2. For "12ab" the digits give 2 and
            // 'a' gives 1, so the result is 1. An empty range returns 2.
            for (int cp2 = start; cp2 < cp && dir == 2; cp2++) {
                dir = toDirectionClassWithEmbeddings(Character.getDirectionality(text.charAt(cp2)));
            }
            return dir;
        }
    }

    public static class AnyStrongHeuristic implements TextHeuristic {
        public static final AnyStrongHeuristic RTL_INSTANCE = new AnyStrongHeuristic(true);
        public final boolean trueOnRtl;

        public AnyStrongHeuristic(boolean trueOnRtl) {
            this.trueOnRtl = trueOnRtl;
        }

        /**
         * With trueOnRtl, any right-to-left character returns 0 at once; otherwise any
         * left-to-right character gives 1. Without trueOnRtl the roles swap: a left-to-right
         * character returns 1 at once, otherwise any right-to-left character gives 0. Embedding
         * marks never count as strong here.
         */
        @Override
        public int determineDirection(CharSequence s, int start, int count) {
            int countRtl = 0;
            int end = start + count;
            boolean hasStrong = false;
            for (int i = start; i < end; i++) {
                switch (toDirectionClass(Character.getDirectionality(s.charAt(i)))) {
                    case 0:
                        if (!this.trueOnRtl) {
                            hasStrong = true;
                            break;
                        } else {
                            return 0;
                        }
                    case 1:
                        if (!this.trueOnRtl) {
                            return 1;
                        }
                        countRtl = 1;
                        hasStrong = true;
                        break;
                }
            }
            // Only the class that does not return early sets hasStrong. So left-to-right text
            // gives 1 under trueOnRtl, and right-to-left text gives 0 otherwise.
            if (hasStrong) {
                if (this.trueOnRtl) {
                    countRtl = 1;
                }
                return countRtl;
            }
            return 2;
        }
    }

    public interface TextHeuristic {
        int determineDirection(CharSequence charSequence, int i, int i2);
    }

    public static class ConstantDirectionHeuristic extends AbstractTextDirectionHeuristic {
        public final boolean defaultIsRtl;

        public ConstantDirectionHeuristic(TextHeuristic textHeuristic, boolean defaultIsRtl) {
            super(textHeuristic);
            this.defaultIsRtl = defaultIsRtl;
        }

        @Override
        public boolean isRtlDefault() {
            return this.defaultIsRtl;
        }
    }

    public static abstract class AbstractTextDirectionHeuristic implements TextDirectionHeuristic {
        public final TextHeuristic heuristic;

        public abstract boolean isRtlDefault();

        public AbstractTextDirectionHeuristic(TextHeuristic heuristic) {
            this.heuristic = heuristic;
        }

        @Override
        public boolean isRtlText(CharSequence text, int start, int count) {
            // The last test means start + count > length, written so it cannot overflow. For
            // example, length 5, start 3 and count 3 gives 2 < 3 and throws.
            if (text == null || start < 0 || count < 0 || text.length() - count < start) {
                throw new IllegalArgumentException();
            } else if (this.heuristic == null) {
                return isRtlDefault();
            } else {
                return isRtlByHeuristic(text, start, count);
            }
        }

        public final boolean isRtlByHeuristic(CharSequence text, int start, int count) {
            switch (this.heuristic.determineDirection(text, start, count)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return isRtlDefault();
            }
        }
    }

    public static class LocaleHeuristic extends AbstractTextDirectionHeuristic {
        public static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        public LocaleHeuristic() {
            super((TextHeuristic) null);
        }

        @Override
        public boolean isRtlDefault() {
            // Read on every call, so a change of the default locale changes the answer.
            return LocaleDirectionUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }
}
