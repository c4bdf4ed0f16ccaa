package com.aspose.omr.barcode6;

import com.aspose.omr.System.EnumBase;

/**
 
 	Provides all necessary information for recognition process.
 
*/
public final class RecognitionSettings {
	private SizeMode sizeMode;
	private float scale;
	private QualityLevel qualityLevel;
	private SpeedMode speedMode;
	private EnableFlag toggleState;
	private EnableMode switchState;
	private boolean strict;
	

	/**
	 * Each factory maps to one preset; createSmall uses the highQuality preset.
	 */
	public static RecognitionSettings createHighPerformance() {
		return new RecognitionSettings(QualityRegistry.highPerformance);
	}

	public static RecognitionSettings createNormal() {
		return new RecognitionSettings(QualityRegistry.normalQuality);
	}

	public static RecognitionSettings createSmall() {
		return new RecognitionSettings(QualityRegistry.highQuality);
	}

	public static RecognitionSettings createMaximum() {
		return new RecognitionSettings(QualityRegistry.maxQuality);
	}

	/**
	 Gets size mode of the image (to choose method of filtering).	 
	*/ 
	public SizeMode getSizeMode(){
		return sizeMode;
	}
	public void setSizeMode(SizeMode value){
		sizeMode = value;
	}
	/**
	 Gets the scaling coefficient applied to the image before filtering.	 
	*/ 
	public float getScale(){
		return scale;
	}
	public void setScale(float value){
		this.scale = value;
	}
	/**
	 Gets or sets a value for choosing between the presets of image pre-processing.
 	This property provides a tradeoff between quality and speed.
	*/ 
	public QualityLevel getQualityLevel(){
		return qualityLevel;
	}

	public void setQualityLevel(QualityLevel value){
		qualityLevel = value;
	}

	/**
	 Gets or sets a mode of speed.	 
	*/ 
	public SpeedMode getSpeedMode(){
		return speedMode;
	}
	public void setSpeedMode(SpeedMode value){
		this.speedMode = value;
	}
	/**
	 Gets or sets the toggle state.	 
	*/ 
	public EnableFlag getToggleState(){
		return toggleState;
	}
	public void setToggleState(EnableFlag value){
		this.toggleState = value;
	}
	/**
	 Gets or sets the switch state.	 
	*/ 
	public EnableMode getSwitchState(){
		return switchState;
	}
	public void setSwitchState(EnableMode value){
		this.switchState = value;
	}
	/**
	 Indicates whether to use strict mode.
 	<c>false</c>: for high performance, some barcode symbols which are slightly violated but hold
 	enough information are still readable, false positive may occur.
 	
 	<c>true</c>: for high accuracy, some barcode symbols which are still readable are treated
 	fails.	 	 	 	 	 	 	 	 	 	 	 	 
	*/ 
	public boolean isStrict(){
		return strict;
	}

	public void setStrict(boolean value) {
		this.strict = value;
	}

	/**
	 * Copies all seven fields. A new field must be added here, or copies and copyFrom will
	 * silently leave it at its default.
	 */
	static void copyInto(RecognitionSettings from, RecognitionSettings to) {
		to.setSizeMode(from.getSizeMode());
		to.setScale(from.getScale());
		to.setQualityLevel(from.getQualityLevel());
		to.setSpeedMode(from.getSpeedMode());
		to.setToggleState(from.getToggleState());
		to.setSwitchState(from.getSwitchState());
		to.setStrict(from.isStrict());
	}

	/**
	 * The package-private default uses the normal preset.
	 */
	RecognitionSettings() {
		// Uses the normal quality preset
		this(QualityRegistry.normalQuality);
	}

	/**
	 * Skips the preset setup, since copyInto overwrites every field.
	 */
	RecognitionSettings(RecognitionSettings settings) {
		copyInto(settings, this);
	}

	void copyFrom(RecognitionSettings settings) {
		copyInto(settings, this);
	}

	private RecognitionSettings(int quality) {
		// Any unknown code falls back to the normal preset.
		switch (quality) {
		case QualityRegistry.highPerformance: {
			initHighPerformance();
			break;
		}
		case QualityRegistry.normalQuality: {
			initNormal();
			break;
		}
		case QualityRegistry.highQuality: {
			initSmall();
			break;
		}
		case QualityRegistry.maxQuality: {
			initMaximum();
			break;
		}
		default: {
			initNormal();
			break;
		}
		}
	}

	/**
	 * The only preset that scales the image, by 2, and the only one using FAST speed.
	 */
	private void initHighPerformance() {
		setSizeMode(SizeMode.NORMAL);
		setScale(2f);
		setQualityLevel(QualityLevel.HIGH);
		setSpeedMode(SpeedMode.FAST);
		setToggleState(EnableFlag.DISABLED);
		setSwitchState(EnableMode.DISABLED);
		setStrict(false);
	}
	
	private void initNormal() {
		setSizeMode(SizeMode.NORMAL);
		setScale(1f);
		setQualityLevel(QualityLevel.NORMAL);
		setSpeedMode(SpeedMode.NORMAL);
		setToggleState(EnableFlag.DISABLED);
		setSwitchState(EnableMode.DISABLED);
		setStrict(false);

	}

	private void initSmall() {
		setSizeMode(SizeMode.SMALL);
		setScale(1f);
		setQualityLevel(QualityLevel.LOW);
		setSpeedMode(SpeedMode.SLOW);
		setToggleState(EnableFlag.ENABLED);
		setSwitchState(EnableMode.DISABLED);
		setStrict(false);
	}

	/**
	 * Matches initSmall except that the switch state is enabled.
	 */
	private void initMaximum() {
		setSizeMode(SizeMode.SMALL);
		setScale(1f);
		setQualityLevel(QualityLevel.LOW);
		setSpeedMode(SpeedMode.SLOW);
		setToggleState(EnableFlag.ENABLED);
		setSwitchState(EnableMode.ENABLED);
		setStrict(false);
	}
	

	private static final class QualityRegistry extends EnumBase {
		
		
		/**
		 * These must be compile-time constants for the switch, and they must equal the codes
		 * registered below.
		 */
		public static final int highPerformance = 0;

		public static final int normalQuality = 1;

		public static final int highQuality = 2;

		public static final int maxQuality = 3;
			
	static {
	   EnumBase.register(new EnumBase.EnumBuilder(QualityRegistry.class,Integer.class) {{
			add("HighPerformance", 0L);
			add("NormalQuality", 1L);
			add("HighQuality", 2L);
			add("MaxQuality", 3L);
	}});
	}
}
}
