package com.aspose.omr.barcode6;

import com.aspose.omr.System.EnumBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Quality settings for barcode recognition.
 */
  public final class QualitySettings
  {
    /**
    * Indicates the sizes.
    */
    private List<Integer> sizes;
    /**
     * Returns the stored list itself, so changes made through it alter these settings.
     */
    public List<Integer> getSizes()
    {
      return this.sizes;
    }
    /**
     * Stores the given list itself, without copying it.
     */
    public void setSizes(List<Integer> value)
    {
      this.sizes = value;
    }

    /**
    * Indicates the ratio.
    */
    private float ratio;
    public float getRatio()
    {
      return this.ratio;
    }
    public void setRatio(float value)
    {
      this.ratio = value;
    }

    /**
    * Indicates the threshold.
    */
    private float threshold;
    public float getThreshold()
    {
      return this.threshold;
    }
    public void setThreshold(float value)
    {
      this.threshold = value;
    }

    /**
    * Indicates whether the option is enabled.
    */
    private boolean enabled;
    public boolean isEnabled()
    {
      return this.enabled;
    }
    public void setEnabled(boolean value)
    {
      this.enabled = value;
    }

    /**
    * Indicates the quality
    */
    private int quality;
    public int getQuality()
    {
      return this.quality;
    }
    public void setQuality(int value)
    {
      this.quality = value;
    }

    /**
    * Creates instance with high performance settings.
    * @return High performance settings.
    */
    public static QualitySettings createHighPerformance()
    {
      return new QualitySettings(QualityLevel.HIGH_PERFORMANCE);
    }

    /**
    * Creates instance with normal quality settings.
    * @return Normal quality settings.
    */
    public static QualitySettings createNormalQuality()
    {
      return new QualitySettings(QualityLevel.NORMAL_QUALITY);
    }

    /**
    * Creates instance with high quality settings.
    * @return High quality settings.
    */
    public static QualitySettings createHighQuality()
    {
      return new QualitySettings(QualityLevel.HIGH_QUALITY);
    }

    /**
    * Creates instance with max quality settings.
    * @return Max quality settings.
    */
    public static QualitySettings createMaxQuality()
    {
      return new QualitySettings(QualityLevel.MAX_QUALITY);
    }

    /**
     * Integer levels 0 to 3, registered with EnumBase. Only the factory methods above pass them to
     * the constructor.
     */
    static final class QualityLevel
      extends EnumBase
    {
      private QualityLevel()
      {
      }

      /**
      * High performance.
      */
      public static final int HIGH_PERFORMANCE = 0;

      /**
      * Normal quality.
      */
      public static final int NORMAL_QUALITY = HIGH_PERFORMANCE + 1;

      /**
      * High quality.
      */
      public static final int HIGH_QUALITY = HIGH_PERFORMANCE + 2;

      /**
      * Max quality.
      */
      public static final int MAX_QUALITY = HIGH_PERFORMANCE + 3;
      static
      {
        register(new EnumBuilder(QualityLevel.class, Integer.class)
        {
          {
            add("HighPerformance", (long)QualityLevel.HIGH_PERFORMANCE);
            add("NormalQuality", (long)QualityLevel.NORMAL_QUALITY);
            add("HighQuality", (long)QualityLevel.HIGH_QUALITY);
            add("MaxQuality", (long)QualityLevel.MAX_QUALITY);
          }
        }
        );
      }
    }

    /**
    * Initializes instance of QualitySettings.
    * @param quality Quality.
    */
    QualitySettings(int quality)
    {
      // Any value outside the four levels falls back to normal quality instead of failing.
      switch (quality)
      {
        case QualityLevel.HIGH_PERFORMANCE: 
          applyHighPerformance();
          break;

        case QualityLevel.NORMAL_QUALITY: 
          applyNormalQuality();
          break;

        case QualityLevel.HIGH_QUALITY: 
          applyHighQuality();
          break;

        case QualityLevel.MAX_QUALITY: 
          applyMaxQuality();
          break;

        default: 
          applyNormalQuality();
          break;

      }
    }

    /**
    * Applies the high performance settings.
    */
    private void applyHighPerformance()
    {
      // Each preset builds a new sizes list, so instances never share one. High performance uses
      // size 15, ratio 0.8, threshold 0.5 and enabled.
      setSizes(new ArrayList<Integer>());
      getSizes().add(15);

      setRatio(0.8f);

      setThreshold(0.5f);

      setEnabled(true);
    }

    /**
    * Applies the normal quality settings.
    */
    private void applyNormalQuality()
    {
      // Same as high performance except that the threshold drops to 0.3.
      setSizes(new ArrayList<Integer>());
      getSizes().add(15);

      setRatio(0.8f);

      setThreshold(0.3f);

      setEnabled(true);
    }

    /**
    * Applies the high quality settings.
    */
    private void applyHighQuality()
    {
      // Size drops to 10 and enabled turns off. Ratio 0.8 and threshold 0.3 match normal quality.
      setSizes(new ArrayList<Integer>());
      getSizes().add(10);

      setRatio(0.8f);

      setThreshold(0.3f);

      setEnabled(false);
    }

    /**
    * Applies the max quality settings.
    */
    private void applyMaxQuality()
    {
      // Like high quality, but ratio falls to 0.7 and threshold to 0.1.
      setSizes(new ArrayList<Integer>());
      getSizes().add(10);

      setRatio(0.7f);

      setThreshold(0.1f);

      setEnabled(false);
    }
  }
