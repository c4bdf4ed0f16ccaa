package com.aspose.omr.elements;

import com.aspose.omr.OmrConfig;
import com.aspose.omr.StringDictionary;
import com.aspose.omr.internal.ag;
import com.aspose.omr.internal.azn;
import com.aspose.omr.internal.bs;
import com.aspose.omr.internal.bv;
import com.aspose.omr.internal.cc;
import com.aspose.omr.internal.cg;
import com.aspose.omr.internal.dx;
import com.aspose.omr.internal.fy;
import com.aspose.omr.internal.fz;
import com.aspose.omr.internal.w;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.List;

 /// Basic class to describe OMR element.
public abstract class OmrElement extends BasicElement {
	/// Gets or sets custom configuration describing recognition quality requirements.
	/// The OMR configuration when custom configuration is applied or <c>null</c> when custom configuration is not in use.
	 private OmrConfig configuration;

	 public OmrConfig getConfiguration()
	 {
		 return this.configuration;
	 }
	 public void setConfiguration(OmrConfig value)
	 {
		 this.configuration = value;
	 }
	 private boolean privatehorizontal;
		/// Gets value indicating whether cells of the element are written in rows.
		/// The value indicating whether cells of the element are written in rows.
	   public boolean isHorizontal()
		{
			return this.privatehorizontal;
		}
	   public void setHorizontal(boolean value)
		{
			this.privatehorizontal = value;
		}

 /**
  * The order matters: loadProperties maps index 0 to horizontal and 1 to vertical.
  */
 private static final azn orientations = new azn("horizontal", "vertical");
	 
	 private final List<OmrCell> cells = new ag<OmrCell>();
	 /// Gets the OMR cells used in reading the data from image.
	 /// <value> The OMR cells used in reading the data from image. </value>
	 public List<OmrCell> getCells()
	 {
		 return this.cells;
	 }
	 
	 /// Initializes a new instance of the OmrElement class.
	 /// <param name="name"> The name. </param>
	 /// <param name="position"> The position. </param>
	 /// <param name="size"> The size. </param>
	 public OmrElement (String name, bs position, bv size)
	{super (name, position.d(), size.d());
		a("Values", "Value");
	}

	 protected OmrElement(String name, Point2D.Float position, Dimension2D size)
 {
	 this(name, bs.a(position), bv.a(size));
 }

	 /// Saves properties of the object to client's save.
	 /// The string keys.
	@Override
	public StringDictionary saveProperties()
	 {
		 StringDictionary properties = super.saveProperties();
		 // The strings written here must be the ones listed in orientations, or loadProperties
		 // cannot read them back.
		 properties.put("orientation", isHorizontal() ? "horizontal" : "vertical");
		 return properties;
	 }
	 
	 /// Loads properties that were previously saved using <see cref="saveProperties" /> method.
	 /// <param name="properties"> The properties to have values assigned to. </param>
	 @Override
	 public void loadProperties(StringDictionary properties)
	 {
		 // Resetting first means a missing or rejected-by-fz.a orientation yields vertical rather
		 // than keeping the previous value.
		 setHorizontal(false);
		 if (!properties.containsKey("orientation"))
		 {
			 return;
		 }
		 
		 String orientation = properties.get("orientation");
		 if (fz.a(orientation))
		 {
			 return;
		 }
		 
		 switch (orientations.a(orientation))
		 {
			 case 0:
				 setHorizontal(true);
				 break;
			 case 1: 
				 setHorizontal(false);
				 break;
			 // Any other orientation string throws.
			 default: 
				 throw new cc("Invalid element orientation");
		 }
	 }
	 
	 /// Loads data collection previously saved using <see cref="saveDataCollection" /> method.
	 /// <param name="collection"> The data collection to be loaded. </param>
	 /// <param name="items"> The items to load data collection from. </param>
	 @Override
	 public void loadDataCollection(DataCollection collection, List<StringDictionary> items)
	 {
		 super.loadDataCollection(collection, items);
		 if ("Values".equals(collection.getName()))
		 {
			 // Items are keyed by their stored index, so they may arrive in any order.
			 w itemsByIndex = new w(items.size());

			 for (StringDictionary item : items)
			 {
				 String sIndex = item.get("index");
				 String sSpaceBefore = item.get("space_before");
				 String sSpaceAfter = item.get("space_after");
				 String value = item.get("value");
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

				 OmrCell cell = new OmrCell();
				 // setValue rejects null, and the space setters reject negatives.
				 cell.setValue(value);
				 cell.setSpaceBefore(spaceBefore);
				 cell.setSpaceAfter(spaceAfter);

				 // A duplicate index is not translated to cc here. Whatever itemsByIndex.b raises
				 // propagates.
				 itemsByIndex.b(Integer.valueOf(index), cell);
			 }

			 // Cells are appended without clearing, so loading into an element that already has
			 // cells adds to them. Every index below itemsByIndex.a() must be present.
			 for (int i = 0; i < itemsByIndex.a(); i++)
			 {
				 OmrCell[] outcell = new OmrCell[1];
				 boolean ___isValid_cell = itemsByIndex.a(Integer.valueOf(i), outcell);
				 OmrCell cell = outcell[0];
				 if (!___isValid_cell)
				 {
					 throw new cc(fz.a(new String[]{"Missing value at index ", dx.a(i)}));
				 }

				 getCells().add(cell);

			 }

		 }

	 }
	 
	 /// Saves data collection to metadata string collections.
	 /// <param name="collection"> The data collection to be saved. </param>
	 @Override
	 public List<StringDictionary> saveDataCollection(DataCollection collection)
	 {
		 List<StringDictionary> metaStringCollections = null;

		 if ("Values".equals(collection.getName()))
		 {
			 metaStringCollections = new ag<StringDictionary>();
			 for (int i = 0; i < getCells().size(); i++)
			 {
				 StringDictionary item = new StringDictionary();
				 OmrCell cell = getCells().get(i);

				 String value = cell.getValue();
				 float spaceBefore = cell.getSpaceBefore();
				 float spaceAfter = cell.getSpaceAfter();

				 // The value is always written. The spaces are written only when above zero.
				 item.put("value", value);
				 item.put("index", dx.a(i, cg.a()));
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
			 // Any collection other than "Values" is delegated to the base class.
			 metaStringCollections = super.saveDataCollection(collection);
		 }

		 return metaStringCollections;
	 }
}
