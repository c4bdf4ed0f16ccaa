/*
 * Holds one ElementData record and exposes its kind, title and label through accessors that read
 * and write that record directly. createRenderer later wraps the same record in a new client and
 * service.
 */
package com.aspose.omr;

public class ElementHolder {
	/**
	 * Set by both constructors. Every delegating accessor dereferences it, so after setState(null)
	 * those accessors throw NullPointerException.
	 */
	private ElementData state;
	
	public ApiEnvironment getKind()
	{
		return getState().getKind();
	}
	public void setKind(ApiEnvironment value)
	{
		getState().setKind(value);
	}
	
	public String getLabel()
	{
		return getState().getLabel();
	}
	
	public void setTitle(String value)
	{
		getState().setTitle(value);
	}
	
	public String getTitle()
	{
		return getState().getTitle();
	}
	
	public void setLabel(String value)
	{
		getState().setLabel(value);
	}
	
	public ElementData getState()
	{
		return state;
	}
	public void setState(ElementData value)
	{
		state = value;
	}
	
	public ElementHolder()
	{
		setState(new ElementData());
	}
	
	public ElementHolder(ApiEnvironment kind, String title, String label)
	{
		setState(new ElementData(kind, title, label));
		switch (kind.getValue())
        {
            case 0:
                kind = ApiEnvironment.LOCAL;
                break;

            case 1:
                kind = ApiEnvironment.STAGING;
                break;

            case 2:
                kind = ApiEnvironment.QA;
                break;

            case 3:
                kind = ApiEnvironment.PRODUCTION;
                break;
        }
	}
	
	/**
	 * Each call builds a new client and service around whatever state object the holder has at
	 * that moment.
	 */
	public SubscriptionService createRenderer()
	{
		return new SubscriptionService(new SubscriptionClient(getState()));
	}
}
