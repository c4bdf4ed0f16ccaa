/*
 * Lists ICC tag signature codes as int constants and registers each name with its value in
 * EnumBase, so TagEntry.toString can show a signature by name through EnumHelper. Every name and
 * value appears twice, once as a field and once in the static block, and the two lists must keep
 * the same pairs.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;

/**
 * Signatures of ICC tags.
 */
public final class TagSignature extends EnumBase {
  /**
   * AtoB0Tag to AtoB2Tag are consecutive, 1093812784 to 1093812786, so a variant's index is its
   * value minus AtoB0Tag.
   */
  public static final int AtoB0Tag = 1093812784;
  public static final int AtoB1Tag = 1093812785;
  public static final int AtoB2Tag = 1093812786;
  /**
   * BlueColorantTag and BlueMatrixColumnTag hold the same value, so comparing an int signature
   * matches both names alike.
   */
  public static final int BlueColorantTag = 1649957210;
  public static final int BlueMatrixColumnTag = 1649957210;
  public static final int BlueTrcTag = 1649693251;
  /**
   * BtoA0Tag to BtoA2Tag run from 1110589744 to 1110589746 in steps of one.
   */
  public static final int BtoA0Tag = 1110589744;
  public static final int BtoA1Tag = 1110589745;
  public static final int BtoA2Tag = 1110589746;
  public static final int CalibrationDateTimeTag = 1667329140;
  public static final int CharTargetTag = 1952543335;
  public static final int ChromaticAdaptationTag = 1667785060;
  public static final int ChromaticityTag = 1667789421;
  public static final int ColorantOrderTag = 1668051567;
  public static final int ColorantTableTag = 1668051572;
  public static final int ColorantTableOutTag = 1668050804;
  public static final int ColorimetricIntentImageStateTag = 1667852659;
  public static final int CopyrightTag = 1668313716;
  public static final int CrdInfoTag = 1668441193;
  public static final int DataTag = 1684108385;
  public static final int DateTimeTag = 1685350765;
  public static final int DeviceMfgDescTag = 1684893284;
  public static final int DeviceModelDescTag = 1684890724;
  public static final int DeviceSettingsTag = 1684371059;
  /**
   * DtoB0Tag to DtoB3Tag are four consecutive values from 1144144432, and BtoD0Tag to BtoD3Tag are
   * four consecutive values from 1110590512.
   */
  public static final int DtoB0Tag = 1144144432;
  public static final int DtoB1Tag = 1144144433;
  public static final int DtoB2Tag = 1144144434;
  public static final int DtoB3Tag = 1144144435;
  public static final int BtoD0Tag = 1110590512;
  public static final int BtoD1Tag = 1110590513;
  public static final int BtoD2Tag = 1110590514;
  public static final int BtoD3Tag = 1110590515;
  public static final int GamutTag = 1734438260;
  public static final int GrayTrcTag = 1800688195;
  /**
   * GreenColorantTag and GreenMatrixColumnTag share 1733843290, just as the blue pair shares one
   * value.
   */
  public static final int GreenColorantTag = 1733843290;
  public static final int GreenMatrixColumnTag = 1733843290;
  public static final int GreenTrcTag = 1733579331;
  public static final int LuminanceTag = 1819635049;
  public static final int MeasurementTag = 1835360627;
  public static final int MediaBlackPointTag = 1651208308;
  public static final int MediaWhitePointTag = 2004119668;
  public static final int NamedColor2Tag = 1852009522;
  public static final int OutputResponseTag = 1919251312;
  /**
   * PerceptualRenderingIntentGamutTag is 1919510320 and SaturationRenderingIntentGamutTag, further
   * down, is 1919510322, two apart.
   */
  public static final int PerceptualRenderingIntentGamutTag = 1919510320;
  /**
   * Preview0Tag to Preview2Tag are consecutive values starting at 1886545200.
   */
  public static final int Preview0Tag = 1886545200;
  public static final int Preview1Tag = 1886545201;
  public static final int Preview2Tag = 1886545202;
  public static final int PrintConditionTag = 1886675822;
  public static final int ProfileDescriptionTag = 1684370275;
  public static final int ProfileSequenceDescTag = 1886610801;
  public static final int ProfileSequceIdTag = 1886611812;
  /**
   * Ps2Crd0Tag to Ps2Crd3Tag are consecutive, from 1886610480 to 1886610483.
   */
  public static final int Ps2Crd0Tag = 1886610480;
  public static final int Ps2Crd1Tag = 1886610481;
  public static final int Ps2Crd2Tag = 1886610482;
  public static final int Ps2Crd3Tag = 1886610483;
  public static final int Ps2CsaTag = 1886597747;
  public static final int Ps2RenderingIntentTag = 1886597737;
  /**
   * RedColorantTag and RedMatrixColumnTag share 1918392666, which makes three same-valued pairs in
   * all.
   */
  public static final int RedColorantTag = 1918392666;
  public static final int RedMatrixColumnTag = 1918392666;
  public static final int RedTrcTag = 1918128707;
  public static final int SaturationRenderingIntentGamutTag = 1919510322;
  public static final int ScreeningDescTag = 1935897188;
  /**
   * ScreeningDescTag is 1935897188 and ScreeningTag is 1935897198, ten apart.
   */
  public static final int ScreeningTag = 1935897198;
  public static final int TechnologyTag = 1952801640;
  public static final int UcrBgTag = 1650877472;
  public static final int ViewingCondDescTag = 1987405156;
  public static final int ViewingConditionsTag = 1986618743;

  /**
   * The private constructor means the class is used only through its static constants.
   */
  private TagSignature() {
  }

  static {
    // Runs once when the class is initialized and registers all 67 names, in the same order as the
    // fields, with Integer as the value type.
    EnumBase.register(new EnumBase.EnumBuilder(TagSignature.class, Integer.class) {
      {
        // Every literal here is below Integer.MAX_VALUE, so each long value equals its int field;
        // the largest is MediaWhitePointTag at 2004119668.
        addConstant("AtoB0Tag", 1093812784L);
        addConstant("AtoB1Tag", 1093812785L);
        addConstant("AtoB2Tag", 1093812786L);
        // Two addConstant calls pass 1649957210, one for each blue name.
        addConstant("BlueColorantTag", 1649957210L);
        addConstant("BlueMatrixColumnTag", 1649957210L);
        addConstant("BlueTrcTag", 1649693251L);
        addConstant("BtoA0Tag", 1110589744L);
        addConstant("BtoA1Tag", 1110589745L);
        addConstant("BtoA2Tag", 1110589746L);
        addConstant("CalibrationDateTimeTag", 1667329140L);
        addConstant("CharTargetTag", 1952543335L);
        addConstant("ChromaticAdaptationTag", 1667785060L);
        addConstant("ChromaticityTag", 1667789421L);
        addConstant("ColorantOrderTag", 1668051567L);
        addConstant("ColorantTableTag", 1668051572L);
        addConstant("ColorantTableOutTag", 1668050804L);
        addConstant("ColorimetricIntentImageStateTag", 1667852659L);
        addConstant("CopyrightTag", 1668313716L);
        addConstant("CrdInfoTag", 1668441193L);
        addConstant("DataTag", 1684108385L);
        addConstant("DateTimeTag", 1685350765L);
        addConstant("DeviceMfgDescTag", 1684893284L);
        addConstant("DeviceModelDescTag", 1684890724L);
        addConstant("DeviceSettingsTag", 1684371059L);
        addConstant("DtoB0Tag", 1144144432L);
        addConstant("DtoB1Tag", 1144144433L);
        addConstant("DtoB2Tag", 1144144434L);
        addConstant("DtoB3Tag", 1144144435L);
        addConstant("BtoD0Tag", 1110590512L);
        addConstant("BtoD1Tag", 1110590513L);
        addConstant("BtoD2Tag", 1110590514L);
        addConstant("BtoD3Tag", 1110590515L);
        addConstant("GamutTag", 1734438260L);
        addConstant("GrayTrcTag", 1800688195L);
        // Two addConstant calls pass 1733843290, one for each green name.
        addConstant("GreenColorantTag", 1733843290L);
        addConstant("GreenMatrixColumnTag", 1733843290L);
        addConstant("GreenTrcTag", 1733579331L);
        addConstant("LuminanceTag", 1819635049L);
        addConstant("MeasurementTag", 1835360627L);
        addConstant("MediaBlackPointTag", 1651208308L);
        addConstant("MediaWhitePointTag", 2004119668L);
        addConstant("NamedColor2Tag", 1852009522L);
        addConstant("OutputResponseTag", 1919251312L);
        addConstant("PerceptualRenderingIntentGamutTag", 1919510320L);
        addConstant("Preview0Tag", 1886545200L);
        addConstant("Preview1Tag", 1886545201L);
        addConstant("Preview2Tag", 1886545202L);
        addConstant("PrintConditionTag", 1886675822L);
        addConstant("ProfileDescriptionTag", 1684370275L);
        addConstant("ProfileSequenceDescTag", 1886610801L);
        addConstant("ProfileSequceIdTag", 1886611812L);
        addConstant("Ps2Crd0Tag", 1886610480L);
        addConstant("Ps2Crd1Tag", 1886610481L);
        addConstant("Ps2Crd2Tag", 1886610482L);
        addConstant("Ps2Crd3Tag", 1886610483L);
        addConstant("Ps2CsaTag", 1886597747L);
        addConstant("Ps2RenderingIntentTag", 1886597737L);
        // Two addConstant calls pass 1918392666, one for each red name.
        addConstant("RedColorantTag", 1918392666L);
        addConstant("RedMatrixColumnTag", 1918392666L);
        addConstant("RedTrcTag", 1918128707L);
        addConstant("SaturationRenderingIntentGamutTag", 1919510322L);
        addConstant("ScreeningDescTag", 1935897188L);
        addConstant("ScreeningTag", 1935897198L);
        addConstant("TechnologyTag", 1952801640L);
        addConstant("UcrBgTag", 1650877472L);
        addConstant("ViewingCondDescTag", 1987405156L);
        addConstant("ViewingConditionsTag", 1986618743L);
      }
    });
  }
}
