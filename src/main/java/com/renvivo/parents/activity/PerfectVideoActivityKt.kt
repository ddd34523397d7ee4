package com.renvivo.parents.activity
