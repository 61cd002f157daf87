/* Stand-in for the Cocos2d-x engine's native libraries (cocosdenshion, lua, game), which are not
 * rebuilt: the build makes lib<name>.so of each from this empty file, so that YiJianMieTian's
 * System.loadLibrary calls succeed. */
