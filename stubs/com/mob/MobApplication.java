// Stand-in for MobSDK's com.mob.MobApplication: a plain Application base class, no Mob service behind it.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
