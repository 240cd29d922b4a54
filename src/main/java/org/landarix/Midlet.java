package org.landarix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.kxml2.io.KXmlParser;

import unnamed.BaseLoader;
import unnamed.CanvasItem;
import unnamed.ChapterListAction;
import unnamed.DecodingReader;
import unnamed.ElementFactory;
import unnamed.HtmlWidgetBuilder;
import unnamed.IntentLinkFilter;
import unnamed.KeyboardMap;
import unnamed.LoadListener;
import unnamed.MapLoader;
import unnamed.Registry;
import unnamed.ResourceArchive;
import unnamed.ScreenCanvas;
import unnamed.ScreenKeyboard;
import unnamed.ScriptLoader;
import unnamed.ScrollContainer;
import unnamed.StreamLoader;
import unnamed.StringUtil;
import unnamed.StyleParser;
import unnamed.TextLoader;
import unnamed.ThemeLoader;
import unnamed.TransferMenu;
import unnamed.Utf8Reader;
import unnamed.Widget;

/**
 * The application: builds the canvas, stage and paging, loads settings, theme, styles, keyboards
 * and the script, and runs links and commands.
 */
public class Midlet extends MIDlet implements LoadListener {
	public static Midlet instance;

	private MidletCanvas canvas;
	private Widget stage;
	private ScrollContainer paging;
	private StyleParser styleParser;
	private KeyboardMap[] layouts;
	private CanvasItem[] keyboards;
	private SplashPage splash;
	private Hashtable titles = new Hashtable();
	private String start;

	protected void startApp() {
		// Called again when the MIDlet resumes.
		if (instance == this) {
			return;
		}
		instance = this;
		AppConfig.getInstance();
		new ThemeLoader().load("/theme/theme.xml", Registry.getInstance());
		styleParser = new StyleParser("");
		styleParser.load(getClass().getResourceAsStream("/styles.xml"));
		canvas = new MidletCanvas(this);
		String[] names = { "en", "fa" };
		layouts = new KeyboardMap[names.length];
		keyboards = new CanvasItem[names.length];
		try {
			for (int i = 0; i < names.length; i++) {
				layouts[i] = new KeyboardMap(getClass().getResourceAsStream("/keyboards/" + names[i] + ".txt"));
				keyboards[i] = new ScreenKeyboard(canvas, layouts[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		stage = canvas.getRoot();
		paging = new ScrollContainer();
		canvas.add(paging);
		Display.getDisplay(this).setCurrent(canvas);
		splash = new SplashPage();
		canvas.add(splash);
		splash.onShow();
		ScriptLoader script = new ScriptLoader();
		script.setListener(this);
		script.loadAsync("/script.xml");
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * The script is read: the splash goes after its minimum time, the start page opens, and the
	 * registration dialog shows until the app is registered.
	 */
	public final void onLoaded() {
		splash.begin(2);
		actionLink(start);
		if (!"true".equals(AppConfig.getInstance().getSetting("registered"))) {
			new RegisterDialog().show(canvas, paging);
		}
	}

	/**
	 * Called by the script's handler with the start page and the titles of the content files.
	 */
	public final void setScript(String start, Hashtable titles) {
		this.start = start;
		this.titles = titles;
	}

	public final ScrollContainer getPaging() {
		return paging;
	}

	public final ScreenCanvas getCanvas() {
		return canvas;
	}

	public final CanvasItem[] getKeyboards() {
		return keyboards;
	}

	public final KeyboardMap[] getLayouts() {
		return layouts;
	}

	public final StyleParser getStyleParser() {
		return styleParser;
	}

	/**
	 * "back" slides the top page out; on the last page it does nothing. Other commands go to the
	 * CommandHandler.
	 */
	public final Object doCommand(String command, String[] params) {
		if ("back".equals(command)) {
			paging.advance(0);
			return null;
		}
		return new CommandHandler().handleCommand(command, params);
	}

	/**
	 * Runs a link and returns its parts split at ':'. An http or https address goes to the
	 * platform; command:name:params... to doCommand; widget:type:... and a bare .xml page are built
	 * and pushed on the paging; another link the device handles goes to the platform. Anything
	 * else, such as "true", only returns its parts.
	 */
	public final String[] actionLink(String link) {
		String[] parts = StringUtil.split(link, ":");
		if (link.startsWith("http://") || link.startsWith("https://")) {
			new UrlLauncher(this, link).start();
		} else if ("command".equals(parts[0]) && parts.length > 1) {
			String[] params = new String[parts.length - 2];
			System.arraycopy(parts, 2, params, 0, params.length);
			doCommand(parts[1], params);
		} else if ("widget".equals(parts[0]) || link.endsWith(".xml")) {
			Widget widget = prepareWidget(null, link);
			if (widget != null) {
				paging.add(widget);
			}
		} else if (new IntentLinkFilter().handleCommand(link)) {
			new UrlLauncher(this, link).start();
		}
		return parts;
	}

	/**
	 * Builds the widget of a widget: link or bare .xml page with the loader of its type, without
	 * pushing it; null when it cannot be built. Documents are read from the language's content.
	 */
	public final Widget prepareWidget(BaseLoader caller, String command) {
		String[] parts = StringUtil.split(command.startsWith("widget:") ? command : "widget:html:" + command, ":");
		String language = AppConfig.getInstance().getSetting("language");
		Object[] params = new Object[Math.max(parts.length - 3, 0)];
		System.arraycopy(parts, parts.length - params.length, params, 0, params.length);
		try {
			if ("html".equals(parts[1])) {
				return new HtmlWidgetBuilder().buildWidget(parser(language, parts[2]), params);
			} else if ("map".equals(parts[1])) {
				return new MapLoader().buildWidget(parser(language, parts[2]), params);
			} else if ("text".equals(parts[1])) {
				return new TextLoader().readDocument(new Utf8Reader(getStream(language, parts[2])), params);
			} else if ("transfer".equals(parts[1])) {
				return new TransferMenu().loadMenu(new Utf8Reader(getStream(language, parts[2])), params);
			} else if ("images".equals(parts[1])) {
				return new StreamLoader().loadFromStream(getStream(language, parts[2]), params);
			} else if ("calendar".equals(parts[1])) {
				params = new Object[parts.length - 2];
				System.arraycopy(parts, 2, params, 0, params.length);
				return new ElementFactory().create(null, params);
			} else if ("search".equals(parts[1])) {
				LayoutPage page = new LayoutPage(parts[2]);
				page.getContent().addListener(new ChapterListAction());
				return page;
			} else if ("sms".equals(parts[1])) {
				return new TextInputPage();
			} else if ("email".equals(parts[1])) {
				return new MessagePage(parts[2], parts[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private KXmlParser parser(String base, String path) throws Exception {
		KXmlParser parser = new KXmlParser();
		parser.setInput(new Utf8Reader(getStream(base, path)));
		return parser;
	}

	public final InputStream getStream(String base, String path) {
		return getStream(base, path, false);
	}

	/**
	 * Opens "/base/path", or with secure the entry path of the encoded archive at "/base/archive";
	 * null when it is missing.
	 */
	public final InputStream getStream(String base, String path, boolean secure) {
		if (!secure) {
			return getClass().getResourceAsStream("/" + base + "/" + path);
		}
		try {
			return new ResourceArchive("/" + base + "/archive", new DecodingReader()).openStream(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The title the script gives a content file, or null.
	 */
	public final String getTitle(String path) {
		return (String) titles.get(path);
	}

	static Widget stageOf(Midlet midlet) {
		return midlet.stage;
	}

	static ScrollContainer pagingOf(Midlet midlet) {
		return midlet.paging;
	}
}
