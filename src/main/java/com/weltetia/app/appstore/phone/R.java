package com.weltetia.app.appstore.phone;

public final class R {
}
