package com.taltalia.core.export.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The account module's service, at "/account/serviceImpl".
 */
interface AccountService : IProvider
