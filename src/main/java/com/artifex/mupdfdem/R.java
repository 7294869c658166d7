package com.artifex.mupdfdem;

public final class R {

}
