package com.ld.sport.ui.language.sportdate

/**
 * How match dates are written in a language (LanguageUtil.getFormatter).
 */
interface ILanguageDateFormatter
