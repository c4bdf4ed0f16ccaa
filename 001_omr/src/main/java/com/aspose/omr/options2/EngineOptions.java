package com.aspose.omr.options2;

import com.aspose.omr.barcode4.EciEncoding;
import com.aspose.omr.barcode4.EncodationMode;
import com.aspose.omr.barcode4.ErrorCorrectionLevel;
import com.aspose.omr.barcode4.MacroType;

/**
 * The enum fields start at ECC_AUTO, AUTO, AUTO and NONE. Every int starts at 0 and every boolean
 * false, so threads, timeout, retries and maxMemory all read 0 until set.
 */
public class EngineOptions extends BaseOptions {
    /**
     * No setter clamps or validates, so a negative threads or timeout value is stored as given.
     */
    private int threads;
    private int timeout;
    private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.ECC_AUTO;
    private EciEncoding recognizer = EciEncoding.AUTO;
    private EncodationMode model = EncodationMode.AUTO;
    private boolean cache;
    private MacroType fallback = MacroType.NONE;
    private int retries;
    private int batchSize;
    private int queueDepth;
    /**
     * maxMemory is an int and cannot exceed 2147483647 in whatever unit the reader applies.
     */
    private int maxMemory;
    private boolean parallel;

    public int getThreads() {
        return this.threads;
    }

    public void setThreads(int value) {
        this.threads = value;
    }

    public void setCache(boolean value) {
        this.cache = value;
    }

    public void setModel(EncodationMode value) {
        this.model = value;
    }
    
    public void setErrorCorrection(ErrorCorrectionLevel value) {
        this.errorCorrection = value;
    }
    
    public void setRecognizer(EciEncoding value) {
        this.recognizer = value;
    }
    
    public void setFallback(MacroType value) {
        this.fallback = value;
    }
    
    public int getTimeout() {
        return this.timeout;
    }
    
    public void setTimeout(int value) {
        this.timeout = value;
    }
    
    public void setParallel(boolean value) {
        this.parallel = value;
    }
    
    public ErrorCorrectionLevel getErrorCorrection() {
        return this.errorCorrection;
    }
    
    public int getRetries() {
        return this.retries;
    }
    
    public void setRetries(int value) {
        this.retries = value;
    }
    
    public EciEncoding getRecognizer() {
        return this.recognizer;
    }
    
    public int getBatchSize() {
        return this.batchSize;
    }
    
    public void setBatchSize(int value) {
        this.batchSize = value;
    }
    
    public EncodationMode getModel() {
        return this.model;
    }
    
    public int getQueueDepth() {
        return this.queueDepth;
    }
    
    public void setQueueDepth(int value) {
        this.queueDepth = value;
    }
    
    public boolean getCache() {
        return this.cache;
    }
    
    public MacroType getFallback() {
        return this.fallback;
    }
    
    public void setMaxMemory(int value) {
        this.maxMemory = value;
    }
    
    public int getMaxMemory() {
        return this.maxMemory;
    }
    
    public boolean getParallel() {
        return this.parallel;
    }
}
