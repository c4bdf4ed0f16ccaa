/*
 * Chooses, for each JPEG component, how to bring its samples up to the target factors hs and vs by
 * comparing the component's horizontal and vertical factors with them. Exact matches pass through,
 * and 2:1 ratios get a dedicated upsampler whose kind also depends on getMcuCount. Any other
 * whole-number ratio falls back to BlockReplicator, and a component that fits none of these gets
 * no entry.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.jpeg6.JpegComponent;

/**
 * Picks one ByteExpander per component. The key is the unsigned value of getComponentId.
 */
public class ExpanderMap
{
    private final ByteKeyedMap<Integer,ByteExpander> expanders = new ByteKeyedMap<Integer,ByteExpander>();

    public ExpanderMap(final JpegComponent[] comps, final int hs, final int vs) 
   {
       for (int i = 0; i < comps.length; i++)
       {
           final JpegComponent comp = comps[i];

           if ((comp.getHighSampling() & 0xFF) == hs && (comp.getLowNibble() & 0xFF) == vs)
           {
               expanders.put((comp.getComponentId() & 0xFF), new PassThroughResampler());
           }
           else if ((comp.getHighSampling() & 0xFF) * 2 == hs && (comp.getLowNibble() & 0xFF) == vs)
           {
               // A getMcuCount below two selects the simpler upsampler; two or more selects the
               // fancy one, which is also given vs.
               if (comp.getMcuCount() < 2)
               {
                   expanders.put((comp.getComponentId() & 0xFF), new NearestUpsampler(comp, i));
               }
               else
               {
                   expanders.put((comp.getComponentId() & 0xFF), new HorizontalFancyUpsampler(comp, i, vs));
               }    
           }
           else if ((comp.getHighSampling() & 0xFF) * 2 == hs && (comp.getLowNibble() & 0xFF) * 2 == vs)
           {
               if (comp.getMcuCount() < 2)
               {
                   expanders.put((comp.getComponentId() & 0xFF), new DoubleRowUpsampler(comp, i));
               }
               else
               {
                   expanders.put((comp.getComponentId() & 0xFF), new VerticalFancyUpsampler(comp, i, vs));
               }    
           }
           else if ((hs % (comp.getHighSampling() & 0xFF) == 0) && (vs % (comp.getLowNibble() & 0xFF) == 0))
           {   
               // This is reached only after the 2:1 tests fail, e.g. with a 4x4 target and a 1x1
               // component: 1 * 2 is not 4, but 4 % 1 is 0.
               expanders.put((comp.getComponentId() & 0xFF), new BlockReplicator(comp, i, hs, vs));
           }
       }
   }

   public final ByteExpander getExpander(final JpegComponent comp)
   {
       return this.expanders.get((comp.getComponentId() & 0xFF));
   }
}
