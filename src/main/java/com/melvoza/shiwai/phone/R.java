package com.melvoza.shiwai.phone;

public final class R {}
