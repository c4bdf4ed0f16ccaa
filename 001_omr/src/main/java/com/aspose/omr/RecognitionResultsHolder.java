/*
 * Wraps the list of named recognition values; Gson's SerializedName writes and reads the field
 * under the JSON key RecognitionResults.
 */
package com.aspose.omr;

import com.google.gson.annotations.SerializedName;
import com.aspose.omr.collections5.ObjectList;

class RecognitionResultsHolder {
    final ObjectList<NamedValue> getResults() {
        return this.results;
    }

    final void setResults(ObjectList<NamedValue> results) {
        this.results = results;
    }

    @SerializedName(value = "RecognitionResults")
    private ObjectList<NamedValue> results;
}
