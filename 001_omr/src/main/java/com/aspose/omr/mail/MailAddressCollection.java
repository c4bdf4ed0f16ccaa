package com.aspose.omr.mail;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.collections4.DelegatingList;

/**
 * Contains a list of MailAddress objects.
 */
public class MailAddressCollection extends DelegatingList
{
    /**
     * Initializes a new instance of the MailAddressCollection class.
     */
	public MailAddressCollection()
    {
    }
    
    /**
     * Adds every address of a comma-separated list.
     */
    public void addAddresses(String addresses)
    {
          // Each comma-separated piece becomes one MailAddress and is not trimmed here, so "a@x,
          // b@y" passes " b@y".
          for (String s : StringHelper.split(addresses, ','))
          {
        	  this.add(new MailAddress(s));
          }
    }

    /**
     * Null addresses are refused, so toString can call toString on every item.
     */
    public void insertItem(int index, MailAddress item)
    {
        if (item == null)
        {
            throw new ArgumentNullException();
        }
        super.insert(index, item);
    }

    protected void replaceItem(int index, MailAddress item)
    {
        if (item == null)
        {
            throw new ArgumentNullException();
        }
        super.set(index, item);
    }

    /**
     * Converts the collection of e-mail addresses into a comma-separated string.
     * @return A string representation of all addresses in the collection.
     */
    public String toString()
    {
        // Example: two addresses give "a@x, b@y"; an empty collection gives an empty string.
        msStringBuilder str = new msStringBuilder();
        for (int i = 0; i < size(); i++)
        {
        	if (i > 0)
        	{
                str.append(", ");
        	}

        	str.append(get(i).toString());
        }

        return str.toString();
    }


	@Override
	public Object set(int index, Object o)
	{
		Object old = get(index);
		replaceItem(index, (MailAddress)o);
		return old;
	}

	/**
	 * Base-list inserts go through insertItem; an item that is not a MailAddress fails the cast.
	 */
	@Override
	public void insert(int index, Object o)
	{
		insertItem(index, (MailAddress)o);
	}
}
