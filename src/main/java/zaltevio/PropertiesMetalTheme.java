/*
 * Builds a Swing Metal theme whose name, eight colors and six fonts come from a properties stream,
 * falling back to the DefaultMetalTheme values for any key that is missing. The constructor first
 * copies the parent defaults into fields, then loadProperties overwrites each field whose key is
 * present, parsing colors as "r,g,b" and fonts as "name,bold,italic,size". The overridden getters
 * then hand these fields to Metal in place of the parent values.
 */
package zaltevio;

import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * A Metal theme whose colors and fonts are loaded from a properties stream.
 */
public class PropertiesMetalTheme extends DefaultMetalTheme {

    /**
     * Returned by getName when the stream has no "name" key.
     */
    private String name = "Custom Theme";

    // Metal color sets
    private ColorUIResource primary1;
    private ColorUIResource primary2;
    private ColorUIResource primary3;
    private ColorUIResource secondary1;
    private ColorUIResource secondary2;
    private ColorUIResource secondary3;
    private ColorUIResource black;
    private ColorUIResource white;

    // Metal font sets
    private FontUIResource usertextfont;
    private FontUIResource controltextfont;
    private FontUIResource menutextfont;
    private FontUIResource subtextfont;
    private FontUIResource systemtextfont;
    private FontUIResource windowtitlefont;

    /**
     * The order matters: initColors must fill the defaults first, since loadProperties only
     * replaces fields whose key is found and would otherwise leave the rest null.
     */
    public PropertiesMetalTheme(InputStream is) {
        initColors();
        loadProperties(is);
    }

    /**
     * Uses the super getters because this class overrides them to return the very fields being
     * filled here, which are still null at this point.
     */
    private void initColors() {
        primary1 = super.getPrimary1();
        primary2 = super.getPrimary2();
        primary3 = super.getPrimary3();
        secondary1 = super.getSecondary1();
        secondary2 = super.getSecondary2();
        secondary3 = super.getSecondary3();
        usertextfont = super.getUserTextFont();
        controltextfont = super.getControlTextFont();
        menutextfont = super.getMenuTextFont();
        subtextfont = super.getSubTextFont();
        systemtextfont = super.getSystemTextFont();
        windowtitlefont = super.getWindowTitleFont();
        black = super.getBlack();
        white = super.getWhite();
    }

    private void loadProperties(InputStream is) {
        Properties properties = new Properties();
        try {
            // On a read error the message is printed and parsing goes on with whatever keys were
            // loaded, so each absent key keeps its default.
            properties.load(is);
        } catch (IOException e) {
            System.out.println(e);
        }

        // put Colors in the theme
        String colorString = null;
        Object ob;
        
        ob = properties.get("name");
        if (ob != null) {
            name = ob.toString();
        }

        // Each key is handled on its own; a key that is present but unparseable still replaces the
        // default with the fallback color parseColor builds, rather than keeping the default.
        ob = properties.get("primary1");
        if (ob != null) {
            // get the color string and parse it
            colorString = ob.toString();
            primary1 = parseColor(colorString);
        }
        ob = properties.get("primary2");
        if (ob != null) {
            colorString = ob.toString();
            primary2 = parseColor(colorString);
        }
        ob = properties.get("primary3");
        if (ob != null) {
            colorString = ob.toString();
            primary3 = parseColor(colorString);
        }
        ob = properties.get("secondary1");
        if (ob != null) {
            colorString = ob.toString();
            secondary1 = parseColor(colorString);
        }
        ob = properties.get("secondary2");
        if (ob != null) {
            colorString = ob.toString();
            secondary2 = parseColor(colorString);
        }
        ob = properties.get("secondary3");
        if (ob != null) {
            colorString = ob.toString();
            secondary3 = parseColor(colorString);
        }
        ob = properties.get("black");
        if (ob != null) {
            colorString = ob.toString();
            black = parseColor(colorString);
        }
        ob = properties.get("white");
        if (ob != null) {
            colorString = ob.toString();
            white = parseColor(colorString);
        }

        // put Fonts in the theme
        String fontString = null;
        // Fonts follow the same pattern as colors, each present key replacing its default through
        // parseFont.
        ob = properties.get("usertextfont");
        if (ob != null) {
            // get the fnt string and parse it
            fontString = ob.toString();
            usertextfont = parseFont(fontString);
        }
        ob = properties.get("controltextfont");
        if (ob != null) {
            fontString = ob.toString();
            controltextfont = parseFont(fontString);
        }
        ob = properties.get("menutextfont");
        if (ob != null) {
            fontString = ob.toString();
            menutextfont = parseFont(fontString);
        }
        ob = properties.get("subtextfont");
        if (ob != null) {
            fontString = ob.toString();
            subtextfont = parseFont(fontString);
        }
        ob = properties.get("systemtextfont");
        if (ob != null) {
            fontString = ob.toString();
            systemtextfont = parseFont(fontString);
        }
        ob = properties.get("windowtitlefont");
        if (ob != null) {
            fontString = ob.toString();
            windowtitlefont = parseFont(fontString);
        }
    }
    
    @Override
    public String getName()
    {
       return this.name;
    }

    /**
     * These overrides, together with the font getters below, are what make the loaded values take
     * effect; each returns its field.
     */
    @Override
    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    @Override
    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    @Override
    protected ColorUIResource getPrimary3() {
        return primary3;
    }

    @Override
    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    @Override
    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    @Override
    protected ColorUIResource getSecondary3() {
        return secondary3;
    }

    @Override
    protected ColorUIResource getBlack() {
        return black;
    }

    @Override
    protected ColorUIResource getWhite() {
        return white;
    }

    @Override
    public FontUIResource getControlTextFont() {
        return controltextfont;
    }

    @Override
    public FontUIResource getMenuTextFont() {
        return menutextfont;
    }

    @Override
    public FontUIResource getSubTextFont() {
        return subtextfont;
    }

    @Override
    public FontUIResource getSystemTextFont() {
        return systemtextfont;
    }

    @Override
    public FontUIResource getUserTextFont() {
        return usertextfont;
    }

    @Override
    public FontUIResource getWindowTitleFont() {
        return windowtitlefont;
    }

    /**
     * Parses a color string in the form "r,g,b" and creates a
     * ColorUIResource object.
     *
     */
    private ColorUIResource parseColor(String colStr) {
        // the components
        int r = 0, g = 0, b = 0;

        // Components parsed before a failure keep their values and the rest stay 0: "10,20" fails
        // at the third nextToken before any parse and gives 0,0,0, while "10, 20,30" parses red
        // 10, then fails on " 20" because parseInt rejects the space, and gives 10,0,0.
        try {
            // get the strings
            StringTokenizer st = new StringTokenizer(colStr, ",");
            // Tokens after the third are ignored, so "1,2,3,4" parses as 1,2,3.
            String rs = st.nextToken(); // red string
            String gs = st.nextToken(); // green string
            String bs = st.nextToken(); // blue string

            // get red component
            r = Integer.parseInt(rs);
            // get green component
            g = Integer.parseInt(gs);
            // get blue component
            b = Integer.parseInt(bs);
        } catch (Exception e) {
            System.out.println(e);
            System.out.println("Couldn't parse color :" + colStr);
        }
        // A color is returned even when parsing failed, built from whatever components were set
        // above.
        return new ColorUIResource(r, g, b);
    }

    /**
     * Parses a font string in the form "name,bold,italic,size" (for example:
     * Arial,0/1,0/1,12) and creates a FontUIResource object.
     *
     */
    private FontUIResource parseFont(String fntStr) {
        // the components
        String name = null;
        // These defaults survive into the Font when parsing stops early: "Arial,1" sets name Arial
        // and bold, then fails on the missing italic flag, leaving size 0.
        int style = Font.PLAIN, size = 0;

        try {
            // get the strings
            StringTokenizer st = new StringTokenizer(fntStr, ",");
            // get name
            name = st.nextToken();
            // get style
            style = (Integer.parseInt(st.nextToken()) == 0 ? Font.PLAIN : Font.BOLD);
            // The first flag sets Font.BOLD and the second ORs in Font.ITALIC. Any nonzero value
            // counts as set, so "Arial,1,5,12" gives a bold italic font of size 12.
            style = (Integer.parseInt(st.nextToken()) == 0 ? style : style | Font.ITALIC);
            // get size
            size = Integer.parseInt(st.nextToken());
        } catch (Exception e) {
            // The catch covers any exception, including a missing token or a non-numeric field,
            // and the font is still built from the partial values below.
            System.out.println(e);
            System.out.println("Couldn't parse font :" + fntStr);
        }
        // construct our FontUIResource
        return new FontUIResource(new Font(name, style, size));
    }
}
