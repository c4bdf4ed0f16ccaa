/*
 * Enables or disables each element context by comparing its count with a percentage of its index:
 * a context is enabled exactly when count * 100 > index * percent. removeAt uses the stored count.
 * insertAt first recounts, among the first getIndex() items, those whose low flag byte is zero,
 * and stores that count.
 */
package com.aspose.omr;

class ThresholdMarker implements ElementArrayEditor {
    @Override
    public final void removeAt(ElementContext[] contexts, int percent) {
        for (int index = 0; index < contexts.length; ++index) {
            ElementContext context = contexts[index];
            // With index 20 and percent 25, count 5 gives 500 > 500, which is false, so the
            // context is disabled; count 6 enables it.
            if (context.getCount() * 100 > context.getIndex() * percent) {
                context.setEnabled(true);
            } else {
                context.setEnabled(false);
            }
        }

    }

    @Override
    public final void insertAt(ElementContext[] contexts, int percent) {
        for (int index = 0; index < contexts.length; ++index) {
            ElementContext context = contexts[index];
            int count = 0;

            for (int item = 0; item < context.getIndex(); ++item) {
                if ((context.getItems().get(item).flag & 255) == 0) {
                    ++count;
                }
            }

            context.setCount(count);
            if (context.getCount() * 100 > context.getIndex() * percent) {
                context.setEnabled(true);
            } else {
                context.setEnabled(false);
            }
        }

    }
}
