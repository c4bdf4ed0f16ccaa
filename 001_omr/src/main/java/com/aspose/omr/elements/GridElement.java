package com.aspose.omr.elements;

import com.aspose.omr.OmrConfig;
import com.aspose.omr.OmrImage;
import com.aspose.omr.StringDictionary;
import com.aspose.omr.imageprocessing.ImageManipulation;
import com.aspose.omr.internal.ag;
import com.aspose.omr.internal.bs;
import com.aspose.omr.internal.bu;
import com.aspose.omr.internal.bv;
import com.aspose.omr.internal.cc;
import com.aspose.omr.internal.cg;
import com.aspose.omr.internal.d;
import com.aspose.omr.internal.dx;
import com.aspose.omr.internal.e;
import com.aspose.omr.internal.f;
import com.aspose.omr.internal.fy;
import com.aspose.omr.internal.fz;
import com.aspose.omr.internal.hb;
import com.aspose.omr.internal.w;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.List;

 /// Describes grid element.
public class GridElement extends OmrElement {private final List<GridSection> __sections = new ag<GridSection>();

	/// Gets the sections of the grid element.
	/// <value> The sections. </value>
	 public List<GridSection> getSections()
	 {
		 return this.__sections;
	 }
	 
	 /// Initializes a new instance of the GridElement class.
	 /// <param name="name"> The name. </param>
	 /// <param name="position"> The position. </param>
	 /// <param name="size"> The size. </param>
	 public GridElement (String name, bs position, bv size)
	 {super (name, position.d(), size.d());
		// A new grid starts with exactly one section, so it is never empty before any load.
		a("Sections", "Section");
		getSections().add(new GridSection());
	 }
	 
	 public GridElement(String name, Point2D.Float position, Dimension2D size)
	 {
		 this(name, bs.a(position), bv.a(size));
	 }
	 
	 /// Specifies the number of sections in the grid element.
	 /// Raised when <paramref term="count" /> is not greater than zero.
	 /// <param name="count"> The number of sections in the grid element. </param>
	 public void setSectionsCount(int count)
	 {
		 // Zero or negative counts are rejected, so this method can never leave the grid without
		 // sections.
		 if (count <= 0)
		 {
			 throw new f("count");
		 }
		 
		 // With 3 sections, count 5 gives delta 2 and appends two default sections. Count 1 gives
		 // delta -2 and removes the last two, so the earlier sections keep their spacing.
		 int delta = count - __sections.size();
		 if (delta > 0)
		 {
			 for (int index = 0; index < delta; index++)
			 {
				 __sections.add(new GridSection());
			 }
		 }
		 else if (delta < 0)
		 {
			 for (int index = 0; index < -delta; index++)
			 {
				 __sections.remove(__sections.size() - 1);
			 }
		 }
	 }
	 
	 /// Extracts OMR data from the image(s) captured as <see cref="OmrImage" />.
	 /// <param name="image"> The image to extract data from. </param>
	 /// <param name="config"> The configuration used for data extraction. </param>
	 /// <returns> The OMR data recognized on image. </returns>
	 @Override
	 public String extractData(OmrImage image, OmrConfig config)
	 {
		 if (image == null)
		 {
			 throw new e("image");
		 }
		 
		 // The element's own configuration wins. The config argument is used only when none is set
		 // on the element.
		 OmrConfig configuration = getConfiguration();
		 if (configuration == null)
		 {
			 configuration = config;
		 }
		 
		 config = configuration;
		 if (config == null)
		 {
			 throw new e("config");
		 }
		 
		 bu bounds = new bu(a().d(), b().d());
		 // If the bounds reach below zero or past the image width or height, no reading is
		 // attempted and fz.a is returned instead of throwing.
		 if (bounds.f() < 0 || bounds.d() < 0 || bounds.e() > image.getWidth() || bounds.a() > image.getHeight())
		 {
			 return fz.a;
		 }
		 
		 // The sections and cells are copied into ISpacedArea arrays because that is the form
		 // breakDownSpacedArea takes.
		 ISpacedArea[] sectionsArea = new ISpacedArea[getSections().size()];
		 for (int i = 0; i < getSections().size(); i++)
		 {
			 sectionsArea[i] = getSections().get(i);
		 }
		 
		 ISpacedArea[] cellsArea = new ISpacedArea[getCells().size()];
		 for (int i = 0; i < getCells().size(); i++)
		 {
			 cellsArea[i] = getCells().get(i);
		 }
		 // Sections are split along the axis opposite to the cells, hence the inverted orientation
		 // flag here and the plain one below.
		 bu[] sectionsBounds = ImageManipulation.breakDownSpacedArea(bounds.j(), sectionsArea, !isHorizontal());
		 // The builder receives one value per section, in section order.
		 hb builder = new hb(sectionsBounds.length);
		 for (bu sectionBounds : sectionsBounds)
		 {
			 bu[] cellBounds = ImageManipulation.breakDownSpacedArea(sectionBounds.j(), cellsArea, isHorizontal());
			 int valueIndex = -1;
			 // Starting below zero lets any cell, even one scoring 0, replace it. With no cells,
			 // valueIndex stays -1.
			 double max = -1.0f;
			 // pick the cell with the highest share of black pixels
			 for (int i = 0; i < cellBounds.length; i++)
			 {
				 double score = ImageManipulation.cropAndFindBlackPercentage(image, cellBounds[i].j().j(), !config.getTrimWhitePixels());
				 // The strict comparison means a tie keeps the earliest cell.
				 if (score > max)
				 {
					 max = score;
					 valueIndex = i;
				 }
			 }
			 
			 // A section with no cell above the threshold still contributes a single space, so the
			 // output keeps one entry per section.
			 String value = " ";
			 // A score exactly equal to the fill threshold counts as unfilled.
			 if (max > config.getFillThreshold())
			 {
				 value = getCells().get(valueIndex).getValue();
			 }
			 
			 builder.a(value);
		 }
		 
		 return builder.toString();
	 }
	 
	 /// Loads data collection previously saved using <see cref="saveDataCollection" /> method.
	 /// <param name="collection"> The data collection to be loaded. </param>
	 /// <param name="items"> The items to load data collection from. </param>
	 @Override
	 public void loadDataCollection(DataCollection collection, java.util.List<StringDictionary> items)
	 {
		 // The base class handles its own collections, such as "Values", before "Sections" is
		 // checked here.
		 super.loadDataCollection(collection, items);
		 if ("Sections".equals(collection.getName()))
		 {
			 // Items are keyed by their stored index, so they may arrive in any order.
			 w itemsByIndex = new w(items.size());
			 for (StringDictionary item : items) 
			 {
				 String sIndex = item.get("index");
				 String sSpaceBefore = item.get("space_before");
				 String sSpaceAfter = item.get("space_after");
				 
				 int[] outindex = new int[1];
				 boolean ___isValid_index = dx.a(sIndex, 7, cg.a(), outindex);
				 int index = outindex[0];
				 if (!___isValid_index)
				 {
					 throw new cc("Invalid index");
				 }
				 
				 float[] outspaceBefore = new float[1];
				 // When fz.a accepts the string, parsing is skipped and the space stays 0. This
				 // matches saveDataCollection, which omits zero spaces.
				 boolean ___isValid_spaceBefore = fz.a(sSpaceBefore) || fy.a(sSpaceBefore, 32, cg.a(), outspaceBefore);
				 float spaceBefore = outspaceBefore[0];
				 if (!___isValid_spaceBefore)
				 {
					 throw new cc(fz.a(new String[]{"Invalid value of ", "space_before"}));
				 }
				 
				 float[] outspaceAfter = new float[1];
				 boolean ___isValid_spaceAfter = fz.a(sSpaceAfter) || fy.a(sSpaceAfter, 32, cg.a(), outspaceAfter);
				 float spaceAfter = outspaceAfter[0];
				 if (!___isValid_spaceAfter)
				 {
					 throw new cc(fz.a(new String[]{"Invalid value of ", "space_after"}));
				 }
				 
				 // The setters reject negative values, so a negative stored space throws from the
				 // setter rather than as cc.
				 GridSection section = new GridSection();
				 section.setSpaceBefore(spaceBefore);
				 section.setSpaceAfter(spaceAfter);
				 try
				 {
					 // The duplicate-index exception d is rethrown as cc, naming the index.
					 itemsByIndex.b(Integer.valueOf(index), section);
				 }
				 catch (d ex)
				 {
					 throw new cc(fz.a(new String[]{"Duplicate section at index ", dx.a(index)}));
				 }
			 }
			 
			 // Existing sections are replaced only after every item has parsed, so a parse error
			 // leaves them intact. A gap found below throws after the clear, leaving only the
			 // sections added so far.
			 getSections().clear();
			 // Every index from 0 up to itemsByIndex.a() must be present. A gap throws.
			 for (int i = 0; i < itemsByIndex.a(); i++)
			 {
                 GridSection[] outsection = new GridSection[1];
                boolean ___isValid_section = itemsByIndex.a(Integer.valueOf(i), outsection);
                GridSection section = outsection[0];
				 if (!___isValid_section)
				 {
					 throw new cc(fz.a(new String[]{"Missing section at index ", dx.a(i)}));
				 }
				 
				 getSections().add(section);
			 }
		 }
	 }
	 
	 /// Saves data collection to metadata string collections.
	 /// <param name="collection"> The data collection to be saved. </param>
	 @Override
	 public java.util.List<StringDictionary> saveDataCollection(DataCollection collection)
	 {
		 java.util.List<StringDictionary> metaStringCollections = null;
		 
		 if ("Sections".equals(collection.getName()))
		 {
			 metaStringCollections = new ag<StringDictionary>();
			 for (int i = 0; i < getSections().size(); i++)
			 {
				 StringDictionary item = new StringDictionary();
				 GridSection section = getSections().get(i);
				 
				 float spaceBefore = section.getSpaceBefore();
				 float spaceAfter = section.getSpaceAfter();
				 
				 // The index is written explicitly so that loading can rebuild the order.
				 item.put("index", dx.a(i, cg.a()));
				 // Zero spaces are omitted. Loading treats an absent space as 0.
				 if (spaceBefore > 0)
				 {
					 item.put("space_before", fy.a(spaceBefore, cg.a()));
				 }
				 
				 if (spaceAfter > 0)
				 {
					 item.put("space_after", fy.a(spaceAfter, cg.a()));
				 }
				 
				 metaStringCollections.add(item);
			 }
		 }
		 else
		 {
			 // Any collection other than "Sections" is delegated to the base class.
			 metaStringCollections = super.saveDataCollection(collection);
		 }
		 
		 return metaStringCollections;
	 }
}
