package com.valdavio.droidify.data.local.dao

interface RepoDao
