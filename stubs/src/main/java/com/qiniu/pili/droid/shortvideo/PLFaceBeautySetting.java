// Stand-in for the Qiniu short-video SDK's beauty settings (native, not served): the recorder takes one, or none.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
}
