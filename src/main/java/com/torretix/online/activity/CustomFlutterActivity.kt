/*
 * Declares an activity that adds no behaviour beyond BaseActivity.
 */
package com.torretix.online.activity

import com.torretix.online.core.BaseActivity

class CustomFlutterActivity : BaseActivity()
