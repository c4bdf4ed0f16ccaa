package com.aspose.omr.valuetypes;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.xmpnode.XmlSerializableBase;

/** 
 Defines <b>DateTime</b> type.
*/
public final class DateValue extends XmlSerializableBase
{ 
	private final String formats[] = new String[]
	{
		"yyyy", "yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss", empty, empty, empty, empty
	};
	private final static String defaultFormat = "yyyy-MM-dd";
	private final static char dateTimeSeparator = 'T';
	private final static char dateSeparator = '-';
	public  static final String empty = "";

	/**
	 Initializes a new instance of the <see cref="DateValue"/> class.
	 @param dateTime The date-time value.
	*/
	public DateValue(DateTimeTicks dateTime)
	{
		this.setDate(dateTime.copy());
		this.format = defaultFormat;
	}
	
	/**
	 Initializes a new instance of the <see cref="DateValue"/> class with string representation of date-time value.
	 @param dateString The
	 <see cref="String"/>
	 representation of the date-time value.
	*/
	public DateValue(String dateString)
	{ 
		if (StringHelper.isNullOrEmpty(dateString))
		{ 
			throw new ArgumentNullException("dateString");
		}

		// Find applicable format...
		boolean dateParsed = false;
		String[] fv = new String[] { this.format };
		DateTimeTicks dt;
		boolean formatFound;
		{
			dt = new DateTimeTicks();
			DateTimeTicks[] fr = new DateTimeTicks[] { dt };
			formatFound = this.tryParse(dateString, fr, fv);
			fr[0].copyTo(dt);
		}
		this.format = fv[0];
		if (formatFound)
		{ 
			this.setDate(dt.copy());
			dateParsed = true;
		}
		else
		{ 
			if (StringHelper.contains(dateString, StringHelper.repeat(dateTimeSeparator, 1)))
			{
				String[] subDate = StringHelper.split(dateString, new char[0]);
				if (subDate.length == 2)
				{
					DateTimeTicks dateOnly;
					boolean dateOnlyParsed;
					{
						DateTimeTicks[] fr2;
						dateOnly = new DateTimeTicks();
						fr2 = new DateTimeTicks[] { dateOnly };
						fv[0] = null;
						dateOnlyParsed = this.tryParse(subDate[0], fr2, fv);
						fr2[0].copyTo(dateOnly);
					}
					String onlyDateFormat = fv[0];
					if (dateOnlyParsed)
					{
						if (StringHelper.contains(subDate[1], StringHelper.repeat(dateSeparator, 1)))
						{ 
							this.format = empty;
							String tzStr = subDate[1];
							String[] tzParts = StringHelper.split(tzStr, new char[0]);
							if (tzParts.length == 2)
							{ 
								TimeSpan ts = new TimeSpan();
								RuntimeException ex;
								try {
									TimeSpan.parse(tzParts[1]).copyTo(ts);
									ex = null;
								} catch (RuntimeException e) { ex = e; }
								if (ex == null)
								{ 
									// The offset is parsed but not applied; the value is not accepted.
								}
								else
								{ 
									dateParsed = false;
								}
							}
						}
						else
						{
							this.setDate(dateOnly.add(TimeSpan.parse(subDate[1]).copy().copy()).copy());
							dateParsed = true;
						}
					}
				}
			}
		}
		if (!dateParsed)
		{
			throw new ArgumentException(StringHelper.format("Invalid date format: {0}", new Object[]{dateString}), "dateString");
		}
	}

	/** 
	 Gets the date-time value.
	*/
	private DateTimeTicks date = new DateTimeTicks();
	public final DateTimeTicks getDate()
	{ 
		return this.date.copy();
	}
	/** 
	 Sets the date-time value.
	 <param name="value">Date-time value.</param>
	*/
	public final void setDate(java.util.Date value)
	{ 
		this.setDate(DateTimeTicks.fromJavaDate(value));
	}
	/**
	 Sets the date.
	 @param value The date.
	*/
	void setDate(DateTimeTicks value)
	{ 
		this.date = value.copy();
	}

	/** 
	 Gets the format.
	*/
	private String format;
	public final String getFormat()
	{ 
		return this.format;
	}
	
	/** 
	 Returns the date-time value in XML string format.
	 @return XML string representation of the date-time value.
	*/
	@Override
	public String toXml() 
	{ 
		return (this.format == null) ? this.getDate().toString() : this.getDate().toString(this.format);
	}

	/**
	 Determines whether string can be convered to date-time value and parse date-time value using format from array or user defined.
	 @param value The string value representation of date-time.
	 @param parsedValue The parsed date-time value.
	 @param format The defined format in case if result is <b>true</b>; otherwise <b>null</b>.
	 @return <b>true</b> if value can be parsed; otherwise <b>false</b>.
	*/
	private boolean tryParse(String value, DateTimeTicks[] parsedValue, String[] format)
	{ 
		DateTimeTicks.MIN_VALUE.copyTo(parsedValue[0]);
		format[0] = null;
		DateTimeTicks dt = DateTimeTicks.MIN_VALUE.copy();
		for (String curFormat : this.formats)
		{ 
			DateTimeTicks[] box = new DateTimeTicks[] { dt };
			boolean failed;
			{ 
				failed =
					! DateTimeTicks.tryParseExact(value, curFormat,
						CallingConventionFlags.getInvariantProvider(), 0, box);
			}
			box[0].copyTo(dt);
			if (! failed)
			{ 
				format[0] = curFormat;
				dt.copyTo(parsedValue[0]);
				return true;
			}
		}
		RuntimeException ex;
		try
		{ 
			DateTimeTicks dt2 = DateTimeTicks.parse(value,
				CallingConventionFlags.getInvariantProvider(), 128);
			dt2.copyTo(dt);
			ex = null;
		}
		catch (RuntimeException e) { ex = e; }
		if (ex != null)
		{ 
			return false;
		}
		format[0] = empty;
		dt.copyTo(parsedValue[0]);
		return true;
	}
}
