/*
 * Empty FileProvider subclass; all of its behaviour comes from FileProvider itself.
 */
package com.renvivo.parents.utils

import androidx.core.content.FileProvider

class AppCustomFileProvider : FileProvider() {
}
