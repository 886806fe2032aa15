/*
 * Calls feed parsers directly against the local test site, reading either the site's sample feeds
 * or one written by the test. feed serves text at one shared address. It always opens the XML
 * header, rss and channel but leaves the closing tags to the caller, so a test can cut a feed off
 * mid-element. The last two tests pin how text around a nested tag is kept, that elements outside
 * an item are skipped, and what an unreadable or broken feed gives.
 */
package com.mitevel.alahram.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitevel.alahram.beans.CurrencyBean;
import com.mitevel.alahram.beans.ObituaryBean;
import com.mitevel.alahram.beans.WheatherBean;
import com.mitevel.alahram.parsers.CategoriesParser;
import com.mitevel.alahram.parsers.CurrenciesParser;
import com.mitevel.alahram.parsers.DetailsParserAlternative;
import com.mitevel.alahram.parsers.ObituariesParser;
import com.mitevel.alahram.parsers.WheatherParser;

import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.XMLReader;

/** The parsers that the app's screens do not reach, and the rules all the feed parsers share. */
public class ParsersTest extends AppTest {
	static final String FEED = "http://news.example/feed.xml";

	static void feed(String xml) throws Exception {
		serve("news.example/feed.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss><channel>" + xml);
	}

	@Test
	public void obituariesParserReadsEachItem() throws Exception {
		feed("<item><title>نعي</title><abstract>ملخص</abstract><link>http://x/1</link></item></channel></rss>");
		List<ObituaryBean> list = new ObituariesParser(new URL(FEED)).getObituaryList();
		assertEquals(1, list.size());
		assertEquals("نعي", list.get(0).getTitle());
		assertEquals("ملخص", list.get(0).getAbstractTag());
		assertEquals("http://x/1", list.get(0).getLink());
	}

	@Test
	public void detailsParserAlternativeReadsTheBody() throws Exception {
		feed("<item><title>t</title><body>نص الخبر</body><media><item>http://x/1.png</item></media></item></channel></rss>");
		assertEquals("نص الخبر", new DetailsParserAlternative(new URL(FEED)).getBody());
	}

	@Test
	public void olderNewsHandlerCollectsTitlesAndAbstracts() throws Exception {
		// A namespace-aware SAX reader drives NewsHandler directly over the site's category feed
		// for project 1, category 2, which holds two items.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		NewsHandler handler = new NewsHandler();
		reader.setContentHandler(handler);
		reader.parse("http://news.example/RSS.aspx?projectid=1&catid=2");
		assertEquals(2, handler.getNewsHashMap().size());
		// The map entries and the bean list are filled in the same item order, so index 1 in each
		// is the same story.
		assertEquals(handler.getTitleList().get(1).getTitle(), handler.getNewsHashMap().get(1).get("title"));
		assertEquals("201", handler.getTitleList().get(0).getId());
		assertEquals(handler.getTitleList().get(0).getAbstractTag(), handler.getNewsHashMap().get(0).get("abstract"));
		// SAX may hand the text around &amp; over in separate chunks, so this checks that the
		// title comes back whole and decoded.
		feed("<item><title>رياضة &amp; شباب</title></item></channel></rss>");
		handler = new NewsHandler();
		reader.setContentHandler(handler);
		reader.parse(FEED);
		assertEquals("رياضة & شباب", handler.getNewsHashMap().get(0).get("title"));
	}

	@Test
	public void lastTextBeforeAnEndTagWinsAndTagsOutsideItemsAreIgnored() throws Exception {
		// The channel's own title lies outside any item and must not produce a currency. Inside
		// the item, the empty <b/> splits the title's text, and only "two", the text after it, is
		// kept.
		feed("<title>Channel</title><item><title>one<b/>two</title><SellingPrice>5</SellingPrice></item></channel></rss>");
		List<CurrencyBean> list = new CurrenciesParser(FEED).getCurrencyList();
		assertEquals(1, list.size());
		assertEquals("two", list.get(0).getName());
		assertEquals("5", list.get(0).getSelling());
	}

	@Test
	public void unopenableFeedGivesNullAndItemsBeforeAnErrorAreKept() throws Exception {
		// none.xml is not on the site, so the server answers 404 and the parser returns null
		// instead of a list.
		assertNull(new CategoriesParser("http://news.example/none.xml").getCategoriesList());
		// The second item is cut off inside its title, so the parse fails there. The first item,
		// already complete, is kept with its High value.
		feed("<item><title>C1</title><High>30</High></item><item><title>C2</ti");
		List<WheatherBean> list = new WheatherParser(FEED).getWheatherList();
		assertEquals(1, list.size());
		assertEquals("30", list.get(0).getHigh());
	}
}
