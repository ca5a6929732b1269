package unnamed;

import android.text.SpannableStringBuilder;

import java.util.Locale;

/**
 * Directionality re-formatting of text.
 */
public final class TextDirectionFormatter {
    public static final TextDirectionHeuristic DEFAULT_DIRECTION_HEURISTIC =
            TextDirectionHeuristics.FIRST_STRONG_LTR;

    // Left-to-right and right-to-left marks
    public static final String LRM_MARK = Character.toString('\u200E');
    public static final String RLM_MARK = Character.toString('\u200F');

    /**
     * These are the shared instances for the default flags and heuristic. Builder.build returns
     * one of them instead of allocating.
     */
    public static final TextDirectionFormatter LTR_INSTANCE =
            new TextDirectionFormatter(false /* isRtlContext */, 2 /* flags */,
                    DEFAULT_DIRECTION_HEURISTIC);
    public static final TextDirectionFormatter RTL_INSTANCE =
            new TextDirectionFormatter(true /* isRtlContext */, 2 /* flags */,
                    DEFAULT_DIRECTION_HEURISTIC);

    /**
     * The default text direction heuristic.
     */
    public final TextDirectionHeuristic heuristic;

    /**
     * The context direction.
     */
    public final boolean isRtlContext;

    /**
     * Flags that affect the formatter behavior.
     */
    public final int flags;

    /**
     * Constructor.
     *
     * @param isRtlContext is whether the context will be RTL
     * @param flags        is a combination of flag options that affects the formatter behavior
     * @param heuristic    is the default text direction heuristic
     */
    public TextDirectionFormatter(final boolean isRtlContext, final int flags,
                                  final TextDirectionHeuristic heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    /**
     * Factory for creating an instance for the default locale directionality.
     *
     * @return a formatter for the default locale.
     */
    public static TextDirectionFormatter defaultInstance() {
        // Reads Locale.getDefault on every call, so a locale change selects the other shared
        // instance.
        return (new TextDirectionFormatter.Builder()).build();
    }

    // Direction found scanning backward from the end of the text
    public static int getEntryDirectionality(final CharSequence str) {
        // This is a non-HTML scan, so tags and entities are not skipped. Returns -1 for LTR, 1 for
        // RTL, and 0 when no strong direction is found.
        return (new TextDirectionFormatter.DirectionalityScanner(str, false)).scanExitDirection();
    }

    // Direction found scanning forward from the start of the text
    public static int getExitDirectionality(final CharSequence str) {
        return (new TextDirectionFormatter.DirectionalityScanner(str, false)).scanEntryDirection();
    }

    /**
     * Returns whether bit 2 of the flags is set.
     */
    public boolean isRtl() {
        // Tests the value 2, which both shared instances and the Builder set. It is independent of
        // isRtlContext.
        return (this.flags & 2) != 0;
    }

    /**
     * Helper to get a bidi mark (LRM or RLM) for the given string, based on the given direction
     * heuristic, the context direction and the direction found scanning backward from the end of
     * the string. An empty string is returned if no mark is needed.
     */
    public final String markBefore(final CharSequence text, final TextDirectionHeuristic textHeuristic) {
        // In an LTR context, returns LRM when the heuristic finds the text RTL or the text ends in
        // RTL. In an RTL context, returns RLM when the text is not RTL or ends in LTR.
        final boolean isTextRtl = textHeuristic.determineDirection(text, 0, text.length());
        return !this.isRtlContext && (isTextRtl || getEntryDirectionality(text) == 1) ? LRM_MARK : (this.isRtlContext && (!isTextRtl || getEntryDirectionality(text) == -1) ? RLM_MARK : "");
    }

    /**
     * Helper to get a bidi mark (LRM or RLM) for the given string, based on the given direction
     * heuristic, the context direction and the direction found scanning forward from the start of
     * the string. An empty string is returned if no mark is needed.
     */
    public final String markAfter(final CharSequence text, final TextDirectionHeuristic textHeuristic) {
        // Same rule as markBefore, but it uses the direction at the start of the text.
        final boolean isTextRtl = textHeuristic.determineDirection(text, 0, text.length());
        return !this.isRtlContext && (isTextRtl || getExitDirectionality(text) == 1) ? LRM_MARK : (this.isRtlContext && (!isTextRtl || getExitDirectionality(text) == -1) ? RLM_MARK : "");
    }

    /**
     * Returns the input wrapped in a directional embedding when its direction differs from the
     * context, optionally surrounded by directional marks.
     */
    public CharSequence unicodeWrap(final CharSequence s, final TextDirectionHeuristic heuristic,
                                    final boolean isolate) {
        // Null input gives null output.
        if (s == null) {
            return null;
        }
        // Direction here comes from the heuristic parameter, not from the field of the same name.
        final boolean isRtl = heuristic.determineDirection(s, 0, s.length());
        final SpannableStringBuilder result = new SpannableStringBuilder();
        // Insert a mark before the string when isolating and flag 2 is set.
        if (this.isRtl() && isolate) {
            // markAfter checks the text's leading direction, the side that borders whatever
            // precedes it. This step is skipped when flag 2 is clear.
            result.append(markAfter(s, isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }

        // Explicitly specify the direction of the string when it differs from the context.
        if (isRtl != this.isRtlContext) {
            // RTL text in an LTR context becomes U+202B, the text, then U+202C. LTR text in an RTL
            // context uses U+202A instead.
            result.append(isRtl
                    ? '\u202B' /* unicode right-to-left embedding */
                    : '\u202A' /* unicode left-to-right embedding */);
            result.append(s);
            result.append('\u202C' /* unicode pop directional formatting */);
        } else {
            result.append(s);
        }

        // markBefore checks the trailing direction, the side that borders whatever follows.
        if (isolate) {
            // Insert a mark after the string when isolating.
            result.append(markBefore(s,
                    isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR));
        }

        return result;
    }

    public CharSequence unicodeWrapDefault(final CharSequence s) {
        return unicodeWrap(s, heuristic, true);
    }

    public static boolean isRtlLocale(final Locale locale) {
        // Only a directionality of exactly 1 counts as RTL.
        return LocaleDirectionUtils.getDirectionality(locale) == 1;
    }

    public static class DirectionalityScanner {
        /**
         * Holds the directionalities of chars 0 to 1791, filled once in the static block.
         * directionalityOf falls back to Character for higher chars.
         */
        public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];

        public final CharSequence text;
        public final int length;
        public final boolean isHtml;
        public int position;
        public char current;

        static {
            // Pre-compute directionalities of all characters below 1792.
            for (int i = 0; i < 1792; ++i) {
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityScanner(final CharSequence text, final boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            // Length is read once, so the text must not change during a scan.
            this.length = text.length();
        }

        /**
         * Skips forward over a tag. Assumes that the current character is a left angle bracket
         * ('<'). Quoted attribute values are skipped up to the matching end quote, so that any
         * angle brackets in them are ignored. Returns Character.DIRECTIONALITY_WHITESPACE when the
         * tag ends; otherwise the position is restored and
         * Character.DIRECTIONALITY_OTHER_NEUTRALS is returned.
         */
        public final byte skipTagForward() {
            // This runs after nextDirectionality has moved past '<', so an unterminated tag resets
            // to just after it. An unclosed quote consumes the rest of the text, which leaves the
            // tag unterminated.
            final int initialPos = this.position;
            while (this.position < this.length) {
                this.current = this.text.charAt(this.position++);
                if (this.current == '>') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (this.current == '"' || this.current == '\'') {
                    final char open = this.current;
                    while (this.position < this.length) {
                        this.current = this.text.charAt(this.position++);
                        if (this.current == open) {
                            break;
                        }
                    }
                }
            }
            // The tag was unterminated: treat the opening '<' as a regular character.
            this.position = initialPos;
            this.current = '<';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        public final byte skipEntityForward() {
            // Consumes through the next ';', or to the end if there is none, and reports
            // whitespace either way. Unlike the tag skip, position is never restored.
            while (this.position < this.length && (this.current = this.text.charAt(this.position++)) != ';') {
                // do nothing
            }
            return Character.DIRECTIONALITY_WHITESPACE;
        }

        public final byte skipTagBackward() {
            // initialPos is the index of the '>' just read. Reaching another '>' or the start
            // before any '<' means there is no tag.
            final int initialPos = this.position;
            while (this.position > 0) {
                this.current = this.text.charAt(--this.position);
                if (this.current == '<') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (this.current == '>') {
                    break;
                }
                if (this.current == '"' || this.current == '\'') {
                    final char open = this.current;
                    while (this.position > 0) {
                        this.current = this.text.charAt(--this.position);
                        if (this.current == open) {
                            break;
                        }
                    }
                }
            }
            // The '>' is treated as a regular character.
            this.position = initialPos;
            this.current = '>';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        public final byte skipEntityBackward() {
            // Succeeds only on reaching '&'; another ';' or the start means there is no entity.
            final int initialPos = this.position;
            while (this.position > 0) {
                this.current = this.text.charAt(--this.position);
                if (this.current == '&') {
                    return Character.DIRECTIONALITY_WHITESPACE;
                }
                if (this.current == ';') {
                    break;
                }
            }
            // The ';' is treated as a regular character.
            this.position = initialPos;
            this.current = ';';
            return Character.DIRECTIONALITY_OTHER_NEUTRALS;
        }

        /**
         * Gets the category of the next char from the input {@code text} and advances {@code position}.
         */
        public byte nextDirectionality() {
            // Requires position < length. A surrogate pair is consumed as one code point, while a
            // lone high surrogate advances by 1.
            this.current = this.text.charAt(this.position);
            if (Character.isHighSurrogate(this.current)) {
                final int codePoint = Character.codePointAt(this.text, this.position);
                this.position += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.position++;
            byte dir = directionalityOf(this.current);
            if (this.isHtml) {
                if (this.current == '<') {
                    dir = skipTagForward();
                } else if (this.current == '&') {
                    dir = skipEntityForward();
                }
            }
            return dir;
        }

        /**
         * Gets the category of the previous char from the input {@code text} and moves {@code position}
         * backward.
         */
        public byte previousDirectionality() {
            // Requires position > 0. Mirrors nextDirectionality, stepping over a trailing
            // surrogate pair as one code point.
            this.current = this.text.charAt(this.position - 1);
            if (Character.isLowSurrogate(this.current)) {
                final int codePoint = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.position--;
            byte dir = directionalityOf(this.current);
            if (this.isHtml) {
                if (this.current == '>') {
                    dir = skipTagBackward();
                } else if (this.current == ';') {
                    dir = skipEntityBackward();
                }
            }
            return dir;
        }

        /**
         * Scans forward from the start of the text and returns its leading direction:
         * -1 for LTR, 1 for RTL, or {@code 0} if none was found.
         */
        public int scanEntryDirection() {
            this.position = 0;
            // In the forward pass, a strong char at level 0 decides at once. Inside an embedding,
            // the first char that is not a boundary neutral ends the pass and records its level.
            // Neutrals at level 0 are skipped.
            int firstNonEmptyEmbeddingLevel = 0;
            // Holds the direction of the last embedding or override opened; a pop resets it to 0.
            int embeddingLevelDir = 0;
            int embeddingLevel = 0;
            while (this.position < this.length && firstNonEmptyEmbeddingLevel == 0) {
                switch (nextDirectionality()) {
                    case 0 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT */:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case 1 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT */:
                    case 2 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC */:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    case 9 /* Character.DIRECTIONALITY_BOUNDARY_NEUTRAL */:
                        break;
                    case 14 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING */:
                    case 15 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE */:
                        embeddingLevel++;
                        embeddingLevelDir = -1;
                        break;
                    case 16 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING */:
                    case 17 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE */:
                        embeddingLevel++;
                        embeddingLevelDir = 1;
                        break;
                    case 18 /* Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT */:
                        embeddingLevel--;
                        embeddingLevelDir = 0;
                        break;
                    default:
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                }
            }
            if (firstNonEmptyEmbeddingLevel == 0) { // no valid characters
                return 0;
            }
            if (embeddingLevelDir != 0) { // got an embedding or override
                return embeddingLevelDir;
            }
            // Otherwise, walk back to the embedding that opened the recorded level. For example,
            // in LRE RLE PDF x, x sits at level 1; the walk passes PDF and RLE and returns -1 at
            // LRE.
            while (this.position > 0) {
                switch (this.previousDirectionality()) {
                    case 14 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING */:
                    case 15 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE */:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING */:
                    case 17 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE */:
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18 /* Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT */:
                        embeddingLevel++;
                        break;
                    default:
                        break;
                }
            }
            return 0;
        }

        /**
         * Scans backward from the end of the text and returns its trailing direction:
         * -1 for LTR, 1 for RTL, or {@code 0} if none was found.
         */
        public int scanExitDirection() {
            // In the backward pass, a strong char at level 0 decides at once. Going backward, a
            // pop enters an embedding, and the embedding char that opens the level of the last
            // non-neutral char gives the answer.
            this.position = this.length;
            int lastNonEmptyEmbeddingLevel = 0;
            int embeddingLevel = 0; // skip embedded content unless 0
            // For example, x RLE y PDF returns 1: y records level 1, and RLE opens that level.
            while (this.position > 0) {
                switch (previousDirectionality()) {
                    case 0 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT */:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case 1 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT */:
                    case 2 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC */:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    case 9 /* Character.DIRECTIONALITY_BOUNDARY_NEUTRAL */:
                        break;
                    case 14 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING */:
                    case 15 /* Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE */:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING */:
                    case 17 /* Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE */:
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18 /* Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT */:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                }
            }
            return 0; // no valid characters
        }

        /**
         * Returns the directionality of a char, using the precomputed table for chars below 1792.
         */
        public static byte directionalityOf(final char c) {
            // char is unsigned, so any value below 1792 is a valid table index.
            return c < 1792
                    ? DIRECTIONALITY_TABLE[c] :
                    Character.getDirectionality(c);
        }
    }

    public static final class Builder {
        public boolean isRtlBuilder;
        public TextDirectionHeuristic heuristic;
        public int flags;

        /**
         * Creates a builder for the default locale directionality.
         */
        public Builder() {
            // The context direction follows the default locale at construction time.
            this.setRtlContext(isRtlLocale(Locale.getDefault()));
        }

        public static TextDirectionFormatter getInstance(final boolean rtlContext) {
            return rtlContext ? RTL_INSTANCE : LTR_INSTANCE;
        }

        /**
         * Resets flags and heuristic to the defaults as well as setting the context direction.
         */
        public final void setRtlContext(final boolean rtlContext) {
            this.isRtlBuilder = rtlContext;
            this.heuristic = DEFAULT_DIRECTION_HEURISTIC;
            this.flags = 2;
        }

        /**
         * Builds the formatter, reusing a shared instance for the default settings.
         */
        public TextDirectionFormatter build() {
            // Default flags and heuristic reuse a shared instance. Any other combination, set
            // through the public fields, gets a new one.
            return this.flags == 2 && this.heuristic == DEFAULT_DIRECTION_HEURISTIC
                    ? getInstance(this.isRtlBuilder) :
                    new TextDirectionFormatter(this.isRtlBuilder, this.flags, this.heuristic);
        }
    }


}
