// Replacement for us.feras.mdv.MarkdownView (no registry serves it): a WebView showing markdown
// rendered to HTML by commonmark.
package us.feras.mdv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownView extends WebView {

	public MarkdownView(Context context) {
		super(context);
	}

	public MarkdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadMarkdown(String markdown) {
		String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
		loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
}
