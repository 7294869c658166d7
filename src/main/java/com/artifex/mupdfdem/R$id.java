package com.artifex.mupdfdem;

/**
 * View ids passed to findViewById. Each value must be unique within this class, or a lookup could
 * return the wrong view. Names such as icon, info and page also occur in other resource classes
 * with different values, so the class prefix matters. Callers inline these constants and must be
 * recompiled if any changes.
 */
public final class R$id
{

    public static final int acceptButton = 0x7f0a018a;
    public static final int annotType = 0x7f0a0189;
    public static final int cancelAcceptButton = 0x7f0a0188;
    public static final int cancelAnnotButton = 0x7f0a0179;
    public static final int cancelDeleteButton = 0x7f0a017f;
    public static final int cancelMoreButton = 0x7f0a0183;
    public static final int cancelSearch = 0x7f0a0174;
    public static final int copyTextButton = 0x7f0a0185;
    public static final int deleteButton = 0x7f0a0181;
    public static final int deleteLabel = 0x7f0a0180;
    public static final int docNameText = 0x7f0a016d;
    public static final int editAnnotButton = 0x7f0a0186;
    public static final int highlightButton = 0x7f0a017a;
    public static final int icon = 0x7f0a037f;
    public static final int info = 0x7f0a018d;
    public static final int inkButton = 0x7f0a017d;
    public static final int linkButton = 0x7f0a016e;
    public static final int lowerButtons = 0x7f0a018b;
    public static final int moreButton = 0x7f0a0172;
    public static final int name = 0x7f0a00de;
    public static final int outlineButton = 0x7f0a0170;
    public static final int page = 0x7f0a0104;
    public static final int pageNumber = 0x7f0a003d;
    public static final int pageSlider_mupdf = 0x7f0a018c;
    public static final int printButton = 0x7f0a0184;
    public static final int reflowButton = 0x7f0a016f;
    public static final int searchBack = 0x7f0a0176;
    public static final int searchButton = 0x7f0a0171;
    public static final int searchForward = 0x7f0a0177;
    public static final int searchText = 0x7f0a0175;
    public static final int strikeOutButton = 0x7f0a017c;
    public static final int switcher = 0x7f0a016b;
    public static final int title = 0x7f0a002b;
    public static final int topBar0Main = 0x7f0a016c;
    public static final int topBar1Search = 0x7f0a0173;
    public static final int topBar2Annot = 0x7f0a0178;
    public static final int topBar3Delete = 0x7f0a017e;
    public static final int topBar4More = 0x7f0a0182;
    public static final int topBar5Accept = 0x7f0a0187;
    public static final int underlineButton = 0x7f0a017b;
    public static final int webview = 0x7f0a000a;

    public R$id()
    {
    }
}
