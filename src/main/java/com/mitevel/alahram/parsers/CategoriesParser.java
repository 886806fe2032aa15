/*
 * Downloads an XML feed from a URL string and turns each item element into a CategoryBean,
 * collected in the list that getCategoriesList returns. The constructor does all the work in one
 * pull-parser loop: each TEXT event overwrites tagStr, and a later end tag copies that text into
 * the current bean. For example, with <item><title>A</title><link>B</link></item>, the text A is
 * stored when title closes, B when link closes, and the bean is appended when item closes.
 */
package com.mitevel.alahram.parsers;

import com.mitevel.alahram.beans.CategoryBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CategoriesParser 
{
	boolean flagItem;
	String tagStr;
	CategoryBean category;
	ArrayList<CategoryBean> categoriesLst;
	
	public CategoriesParser(String urlStr) 
	{
		try
		{   
			URL url= new URL(urlStr);
			XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = xppf.newPullParser();
			xpp.setInput(new InputStreamReader(url.openStream()));
			int eventType = xpp.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				// Right after setInput the first event is START_DOCUMENT, so the list exists
				// before any tag is handled.
				if(eventType==XmlPullParser.START_DOCUMENT)
				{
					categoriesLst=new ArrayList<CategoryBean>();
				}
				else if(eventType == XmlPullParser.START_TAG)
				{
					if(xpp.getName().equalsIgnoreCase("item"))
					{
						category= new CategoryBean();
						flagItem=true;
					}
				}
				else if(eventType == XmlPullParser.END_TAG)
				{
					// flagItem is set at an item start and cleared when that item closes, so title
					// or link elements outside items never touch a bean.
					if(flagItem)
					{
						if(xpp.getName().equalsIgnoreCase("item"))
						{
							categoriesLst.add(category);
							flagItem=false;
						}
						else if(xpp.getName().equalsIgnoreCase("title"))
							category.setTitle(tagStr);
						else if(xpp.getName().equalsIgnoreCase("link"))
							category.setLink(tagStr);
						else if(xpp.getName().equalsIgnoreCase("projectid"))
							category.setProjectId(tagStr);
					}
				}
				else if(eventType == XmlPullParser.TEXT)
					tagStr=xpp.getText();
				
				eventType=xpp.next();
			}
		}
		catch(Exception e)
		{
			// On any failure the list keeps what was parsed so far, or stays null if the exception
			// came before the first event.
			e.printStackTrace();
		}
	}
	// Get Categories List
	public ArrayList<CategoryBean> getCategoriesList()
	{
		return categoriesLst;
	}
}
