package com.ld.sport.ui.language.sportdate

/**
 * Match dates in simplified Chinese.
 */
class CMNLanguageDateFormatter : ILanguageDateFormatter
