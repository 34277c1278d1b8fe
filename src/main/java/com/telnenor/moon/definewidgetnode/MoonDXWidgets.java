/*
 * Registers the app's three custom widget nodes and five data parsers on a DinamicX engine, each
 * under the id constant its own class declares. Templates rendered by that engine can then use
 * them.
 */
package com.telnenor.moon.definewidgetnode;

import com.taobao.android.dinamicx.DinamicXEngine;

/**
 * The app's own template nodes and functions, registered on an engine that a page container made.
 */
public final class MoonDXWidgets {
    /**
     * Has no instances; only the static registerOn is used.
     */
    private MoonDXWidgets() {
    }

    /**
     * Each call makes all eight registrations on the engine it is given. It must run before that
     * engine renders any template that refers to these ids.
     */
    public static void registerOn(DinamicXEngine dxEngine) {
        dxEngine.registerWidget(DXMoonHomeCellLayoutWidgetNode.DXMOONHOMECELLLAYOUT_MOONHOMECELLLAYOUT, new DXMoonHomeCellLayoutWidgetNode.Builder());
        dxEngine.registerWidget(DXMoonBubbleTipButtonWidgetNode.DXMOONBUBBLETIPBUTTON_MOONBUBBLETIPBUTTON, new DXMoonBubbleTipButtonWidgetNode.Builder());
        dxEngine.registerWidget(DXMoonSelectionListJoinButtonWidgetNode.DXMOONSELECTIONLISTJOINBUTTON_MOONSELECTIONLISTJOINBUTTON, new DXMoonSelectionListJoinButtonWidgetNode.Builder());
        // Data parsers are the functions that template expressions call, and each is registered
        // under its parser id.
        dxEngine.registerDataParser(DXDataParserMoonGetCustomUserTag.DX_PARSER_MOONGETCUSTOMUSERTAG, new DXDataParserMoonGetCustomUserTag());
        dxEngine.registerDataParser(DXDataParserMoonUrlEncode.DX_PARSER_MOONURLENCODE, new DXDataParserMoonUrlEncode());
        dxEngine.registerDataParser(DXDataParserMoonLocalCache.DX_PARSER_MOONLOCALCACHE, new DXDataParserMoonLocalCache());
        dxEngine.registerDataParser(DXDataParserMoonAppVersionGreaterEqual.DX_PARSER_MOONAPPVERSIONGREATEREQUAL, new DXDataParserMoonAppVersionGreaterEqual());
        dxEngine.registerDataParser(DXDataParserMoonSelectionListAvailable.DX_PARSER_MOONSELECTIONLISTAVAILABLE, new DXDataParserMoonSelectionListAvailable());
    }
}
