/*
 * Extends content-model state tracking with a stack of tokens, each holding a ParticleRange, one
 * CounterSlot per scanner field, and the element depth at which it was pushed. The tokens list
 * only grows: depth2 is the live stack height, and slots above it are reused by later pushes
 * instead of being allocated again. exitElement reports when leaving an element brings the depth
 * back to the top token's recorded depth.
 */
package com.aspose.omr.schema2;

import com.aspose.omr.collections2.PageLayoutList;

public class TokenReader extends ContentModelState {
    private ParticleScanner scanner;
    private PageLayoutList tokens;
    private int depth2 = 0;

    public final boolean isAtRoot() {
        return this.depth2 == 0;
    }

    public final int currentToken() {
        // Returns -1 at root, otherwise the depth stored by the most recent push still on the
        // stack.
        return (this.depth2 == 0) ? (-1) : ((BarcodeTypeInfo) tokens.get(this.depth2 - 1)).depth;
    }

    public TokenReader(ContentModel2 model, ParticleScanner scanner) {
        super(model);
        this.tokens = new PageLayoutList();
        this.scanner = scanner;
    }

    @Override
    public boolean exitElement(String localName, String namespaceName) {
        super.exitElement(localName, namespaceName);
        // Uses the depth after the base class has handled the exit, compared with the top token's
        // stored depth.
        if ((this.depth2 > 0) && (this.getDepth() == this.currentToken())) {
            return true;
        }
        return false;
    }

    public final int pushToken(int start, int limit) {
        ParticleRange rng = new ParticleRange(scanner.getCount(), start, limit);
        BarcodeTypeInfo token;
        // Reuse a previously allocated token when one is available
        if (this.depth2 < tokens.size()) {
            token = (BarcodeTypeInfo) tokens.get(this.depth2);
            token.range = rng;
            // A reused slot gets the new range on each existing counter; its counters are not
            // pushed onto scanner.counters again.
            for (int i = 0; i < scanner.getCount(); i++) {
                token.counters[i].setRange(rng);
            }
        } else {
            token = new BarcodeTypeInfo(rng, scanner.getCount());
            for (int i2 = 0; i2 < scanner.getCount(); i2++) {
                token.counters[i2] = new CounterSlot(scanner.constraint.getFields()[i2], rng, i2);
                scanner.counters.push(token.counters[i2]);
            }
            tokens.add(token);
        }
        // Stores the current depth minus one; for example a push at depth 3 records 2.
        token.depth = getDepth() - 1;
        // Returns the index of the token just pushed, then grows the stack.
        return this.depth2++;
    }


    public final ParticleRange popToken() {
        // Precondition: a matching pushToken happened first; the popped slot stays in tokens for
        // reuse by the next push.
        BarcodeTypeInfo token = (BarcodeTypeInfo) tokens.get(--this.depth2);
        return token.range;
    }
}
