/*
 * Base for parsed tokens, where each token reports a category from TokenKind and a value type.
 * TokenKind registers its constant names with EnumBase and repeats them as int constants. Tokens
 * therefore carry plain ints while the names stay available through the registry.
 */
package com.aspose.omr.formula;

import com.aspose.omr.System.EnumBase;

public abstract class Token {
    public static final class TokenKind extends EnumBase {
        private TokenKind() {
        }

        static {
            // The registered values must stay equal to the int constants below, because lookups by
            // name and by value refer to the same numbers.
            register(new EnumBuilder(TokenKind.class, Integer.class) {
                {
                    addConstant("Axis", 0L);
                    addConstant("Operator", 1L);
                    addConstant("Filter", 2L);
                    addConstant("ConstantOperand", 3L);
                    addConstant("Function", 4L);
                    addConstant("Group", 5L);
                    addConstant("Root", 6L);
                    addConstant("Variable", 7L);
                    addConstant("Error", 8L);
                }
                
            });
        }

        public static final int AXIS = 0;
        public static final int OPERATOR = 1;
        public static final int FILTER = 2;
        public static final int CONSTANT_OPERAND = 3;
        public static final int FUNCTION = 4;
        public static final int GROUP = 5;
        public static final int ROOT = 6;
        public static final int VARIABLE = 7;
        public static final int ERROR = 8;
    }

    public abstract int getCategory();

    public abstract int getValueType();
}
