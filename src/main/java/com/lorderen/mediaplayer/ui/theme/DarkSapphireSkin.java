/*
 * Defines a Substance skin: colour schemes for each control state and the painters used to draw
 * components. The constructor registers a bundle of active, enabled and disabled schemes for
 * ordinary areas. It then marks the title panes and header as decoration areas painted with the
 * active scheme. Last, it sets the shaper and the fill, border, highlight and decoration painters
 * that the SubstanceSkin base class draws with.
 */
package com.lorderen.mediaplayer.ui.theme;

import org.pushingpixels.substance.api.DecorationAreaType;
import org.pushingpixels.substance.api.SubstanceColorScheme;
import org.pushingpixels.substance.api.SubstanceColorSchemeBundle;
import org.pushingpixels.substance.api.SubstanceSkin;
import org.pushingpixels.substance.api.colorscheme.DarkGrayColorScheme;
import org.pushingpixels.substance.api.colorscheme.EbonyColorScheme;
import org.pushingpixels.substance.api.colorscheme.UltramarineColorScheme;
import org.pushingpixels.substance.api.painter.border.ClassicBorderPainter;
import org.pushingpixels.substance.api.painter.decoration.ArcDecorationPainter;
import org.pushingpixels.substance.api.painter.fill.GlassFillPainter;
import org.pushingpixels.substance.api.painter.highlight.ClassicHighlightPainter;
import org.pushingpixels.substance.api.shaper.ClassicButtonShaper;

/**
 * Dark skin in deep blue: ultramarine for active controls on an ebony body.
 */
public class DarkSapphireSkin extends SubstanceSkin {

    public DarkSapphireSkin() {
        SubstanceColorScheme activeScheme = new UltramarineColorScheme();
        SubstanceColorScheme enabledScheme = new EbonyColorScheme();
        SubstanceColorScheme disabledScheme = new DarkGrayColorScheme();

        SubstanceColorSchemeBundle bundle = new SubstanceColorSchemeBundle(activeScheme,
                enabledScheme, disabledScheme);
        // NONE is the default area, used for components outside any decoration area.
        registerDecorationAreaSchemeBundle(bundle, DecorationAreaType.NONE);
        registerAsDecorationArea(activeScheme, DecorationAreaType.PRIMARY_TITLE_PANE,
                DecorationAreaType.SECONDARY_TITLE_PANE, DecorationAreaType.HEADER);

        // Only the default; the player's buttons pick their own shaper through the
        // substancelaf.buttonShaper client property.
        buttonShaper = new ClassicButtonShaper();
        fillPainter = new GlassFillPainter();
        borderPainter = new ClassicBorderPainter();
        highlightPainter = new ClassicHighlightPainter();
        decorationPainter = new ArcDecorationPainter();
    }

    @Override
    public String getDisplayName() {
        return "Dark Sapphire";
    }
}
