package com.valdavio.droidify.stop1984
