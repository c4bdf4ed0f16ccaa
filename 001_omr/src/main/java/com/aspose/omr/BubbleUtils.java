/*
 * Static helpers around recognition. loadTemplate turns JSON into an OmrTemplate, and scaleUp and
 * scaleDown rescale each context's quadrilateral in place by 2 or 0.5. groupByLabel packs flat
 * ElementContext entries into a RecognitionResult, and flattenBubbles unpacks such a result back
 * into a flat array. Labels keep their first-seen order when grouped, and flattening emits items
 * group by group in that same order. Without a license, flattenBubbles reads only a limited number
 * of top-level items.
 */
package com.aspose.omr;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.recognition.RecognitionResult;
import com.aspose.omr.serialization.TemplateReadException;

class BubbleUtils {

    static final String GRIDNAME_PREFIX = "gridname:";
    static final String PART_SUFFIX = ":part";

    /**
     * Any RuntimeException from the JSON parser is rethrown as a TemplateReadException with the
     * original as its cause, so callers handle one exception type.
     */
    static OmrTemplate loadTemplate(String templateAsJson) {
        try {
            return JsonSerializer.templateFromJson(templateAsJson);
        } catch (RuntimeException deserializationException) {
            throw new TemplateReadException("Unable to read the template file. Errors occurred during deserialization.", deserializationException);
        }
    }

    /**
     * Doubles every corner coordinate of each context's owner quadrilateral and stores the new
     * quadrilateral back into the same context, so the array is changed in place. For example, a
     * top-left of (10, 20) becomes (20, 40), and scaleDown afterwards returns it to (10, 20).
     */
    static void scaleUp(ElementContext[] contexts) {
        double scale = 2.0;
        for (int i = 0; i < contexts.length; i++) {
            ElementContext context = contexts[i];
            Quadrilateral quad = context.getOwner().copy();
            // Corners are passed in top-left, bottom-left, bottom-right, top-right order, the
            // order the Quadrilateral constructor is used with throughout this code.
            context.setOwner(new Quadrilateral(
                new Point2D2(quad.getTopLeft().getX() * scale, quad.getTopLeft().getY() * scale),
                new Point2D2(quad.getBottomLeft().getX() * scale, quad.getBottomLeft().getY() * scale),
                new Point2D2(quad.getBottomRight().getX() * scale, quad.getBottomRight().getY() * scale),
                new Point2D2(quad.getTopRight().getX() * scale, quad.getTopRight().getY() * scale)
            ));
        }
    }

    /**
     * Mirror of scaleUp with factor 0.5, e.g. a corner at (20, 40) becomes (10, 20).
     */
    static void scaleDown(ElementContext[] contexts) {
        double scale = 0.5;
        for (int i = 0; i < contexts.length; i++) {
            ElementContext context = contexts[i];
            Quadrilateral quad = context.getOwner().copy();
            context.setOwner(new Quadrilateral(
                new Point2D2(quad.getTopLeft().getX() * scale, quad.getTopLeft().getY() * scale),
                new Point2D2(quad.getBottomLeft().getX() * scale, quad.getBottomLeft().getY() * scale),
                new Point2D2(quad.getBottomRight().getX() * scale, quad.getBottomRight().getY() * scale),
                new Point2D2(quad.getTopRight().getX() * scale, quad.getTopRight().getY() * scale)
            ));
        }
    }

    /**
     * Groups contexts by name in two passes: it first collects distinct names in first-seen order,
     * then gathers every context with each name in array order. A name whose contexts are all
     * inactive becomes one BubbleGroup labelled with that name. If any is active, the name becomes
     * an OmrQuestion with one unnamed BubbleGroup per distinct depth. For example, contexts named
     * Q with depths 0, 0, 1, 1 yield one question with two answer groups of two items each. Empty
     * input gives an empty result.
     */
    static RecognitionResult groupByLabel(ElementContext[] contexts) {
        ObjectList<IElementGroup> groupedItems = new ObjectList<IElementGroup>();
        ObjectList<String> labels = new ObjectList<String>();

        for (int i = 0; i < contexts.length; i++) {
            String label = contexts[i].getName();
            if (!labels.contains(label)) {
                labels.addItem(label);
            }
        }

        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            ObjectList<ElementContext> groupItems = new ObjectList<ElementContext>();

            for (int i2 = 0; i2 < contexts.length; i2++) {
                if (StringHelper.isEqual(contexts[i2].getName(), labels.get(i))) {
                    groupItems.addItem(contexts[i2]);
                }
            }

            // Check if it's a simple group (no grid items with depth)
            boolean isSimpleGroup = true;
            // One active context is enough to treat the whole label as a grid; collectBubbles
            // marks grid bubbles active and sets their depth to the choice-box index within the
            // grid.
            for (int i3 = 0; i3 < groupItems.size(); i3++) {
                if (groupItems.get(i3).isActive()) {
                    isSimpleGroup = false;
                    break;
                }
            }

            if (isSimpleGroup) {
                groupedItems.addItem(new BubbleGroup(groupItems, labels.get(i)));
            } else {
                // Complex grid-based group : each question is a BubbleGroup
                ObjectList<Integer> depths = new ObjectList<Integer>();
                // Depths are kept in first-seen order, which fixes the order of the question's
                // answer groups.
                for (int i3 = 0; i3 < groupItems.size(); i3++) {
                    if (!depths.contains(groupItems.get(i3).getDepth())) {
                        depths.addItem(groupItems.get(i3).getDepth());
                    }
                }

                OmrQuestion question = new OmrQuestion(label);
                for (int i3 = 0; i3 < depths.size(); i3++) {
                    ObjectList<ElementContext> questionItems = new ObjectList<ElementContext>();
                    for (int j = 0; j < groupItems.size(); j++) {
                        if (groupItems.get(j).getDepth() == depths.get(i3)) {
                            questionItems.addItem(groupItems.get(j));
                        }
                    }
                    // Answer groups get an empty name; the label is carried by the enclosing
                    // OmrQuestion instead.
                    BubbleGroup bubbleGroup = new BubbleGroup(questionItems, "");
                    question.getAnswers().addItem(bubbleGroup);
                }
                groupedItems.addItem(question);
            }
        }

        RecognitionResult item = new RecognitionResult();
        item.setItems(groupedItems);
        return item;
    }

    /**
     * Reverses groupByLabel: BubbleGroup items are copied in order, OmrQuestion answers are
     * expanded group by group, and any other top-level item type is skipped.
     */
    static ElementContext[] flattenBubbles(RecognitionResult recognitionResult) {
        ObjectList<ElementContext> result = new ObjectList<ElementContext>();
        int count = recognitionResult.getItems().size();
        // Without a license, the loop bound is at most the length of LicenseChecker.evaluationText.
        if (!LicenseChecker.isLicensed()) {
            count = Math.min(count, LicenseChecker.evaluationText.length());
        }

        for (int i = 0; i < count; i++) {
            BubbleGroup group = TypeUtil.tryCast(recognitionResult.getItems().get(i), BubbleGroup.class);
            if (group != null) {
                result.addRange(group.getItems());
            } else {
                OmrQuestion question = TypeUtil.tryCast(recognitionResult.getItems().get(i), OmrQuestion.class);
                if (question != null) {
                    for (int j = 0; j < question.getAnswers().size(); j++) {
                        result.addRange(question.getAnswers().get(j).getItems());
                    }
                }
            }
        }
        return result.toArray(new ElementContext[0]);
    }
}
