/*
 * An activity that adds nothing to its general base activity.
 */
package com.alrebex.eif.userInterface.activity.modules.product.product;

import com.alrebex.center.userInterface.activity.HDGeneralActivity;

public class HDProductActivity extends HDGeneralActivity {
}
